/*
 * requestPopularSearch starts a request that reports back through onSuccess with a result string,
 * or through onFailed.
 */
package com.daldeto.wecili.presenter.inter;

import com.daldeto.wecili.base.inter.IBasePresenter;

public interface IPreHolderFragmentPresenter extends IBasePresenter {
    void requestPopularSearch();
    void onSuccess(String result);
    void onFailed();
}
