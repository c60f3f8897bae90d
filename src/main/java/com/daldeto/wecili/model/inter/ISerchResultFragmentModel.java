/*
 * Model contract for running a search, turning pages and requesting a magnet link.
 */
package com.daldeto.wecili.model.inter;

import com.daldeto.wecili.base.inter.IBaseModel;

public interface ISerchResultFragmentModel extends IBaseModel {

  void serch();

  void goNextPage(int pageNum);
  void requestMagnet(String link);

}
