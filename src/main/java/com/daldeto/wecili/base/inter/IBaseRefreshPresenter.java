/*
 * List presenter contract: request starts a load, whose outcome is reported through onFail with a
 * code, onEmpty, or onSuccess with the items.
 */
package com.daldeto.wecili.base.inter;

import java.util.List;

public interface IBaseRefreshPresenter<T> extends IBasePresenter {

    void request();

    void onFail(int code);

    void onEmpty();

    void onSuccess(List<T> infos);

}
