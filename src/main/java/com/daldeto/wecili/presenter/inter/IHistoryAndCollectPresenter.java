/*
 * Presenter contract in which getData(type) starts a load whose outcome comes back through
 * bindData, bindFailed or bindEmpty, and handleMagnet receives a magnet string.
 */
package com.daldeto.wecili.presenter.inter;

import com.daldeto.wecili.base.inter.IBasePresenter;
import com.daldeto.wecili.bean.Torrent;

import java.util.List;

public interface IHistoryAndCollectPresenter extends IBasePresenter {
    void getData(int type);
    void bindData(List<Torrent> torrents);
    void bindFailed();
    void bindEmpty();
    void handleMagnet(String magnet);
}
