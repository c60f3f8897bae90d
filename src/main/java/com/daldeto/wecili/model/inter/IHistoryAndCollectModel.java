/*
 * Model contract for loading collected or history torrents and deleting one torrent.
 */
package com.daldeto.wecili.model.inter;

import com.daldeto.wecili.base.inter.IBaseModel;
import com.daldeto.wecili.bean.Torrent;

public interface IHistoryAndCollectModel extends IBaseModel {
  void getCollectTorrents();

  void getHistoryTorrents();

  void deleteTorrent(Torrent torrent);
}
