/*
 * Declares the failure and empty hooks of a screen-level presenter.
 */
package com.daldeto.wecili.base.inter;

public interface IBaseAtyPre {
    void onFail();

    void onEmpty();
}
