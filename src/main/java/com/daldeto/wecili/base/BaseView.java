/*
 * Plain base holding a presenter, which stays null until setPresenter is called.
 */
package com.daldeto.wecili.base;

import com.daldeto.wecili.base.inter.IBasePresenter;

/**
 * view基类
 */

public abstract class BaseView <T extends IBasePresenter>{
    protected T mPresenter;//presenter

    //提供自己的presenter
    public void setPresenter(T presenter){
        mPresenter=presenter;
    }
}
