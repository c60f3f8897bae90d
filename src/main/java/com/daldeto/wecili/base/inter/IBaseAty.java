/*
 * Callbacks a screen's view exposes so its refresh, page-loading, failure, load-more and empty
 * states can be driven.
 */
package com.daldeto.wecili.base.inter;

public interface IBaseAty extends IBaseView {

    void onRefreshComlete();

    void onLoadingPage();

    void onLoadingSuccess();

    void onLoadingFail();

    void onLoadMoreComplete();

    void onEmpty();
}
