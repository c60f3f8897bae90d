/*
 * Base presenter that stores its view, then obtains its model from the subclass's setModel.
 */
package com.daldeto.wecili.base;

import com.daldeto.wecili.base.inter.IBaseModel;
import com.daldeto.wecili.base.inter.IBasePresenter;
import com.daldeto.wecili.base.inter.IBaseView;

/**
 * presenter基类
 */

public abstract class BasePresenterImpl<V extends IBaseView, M extends IBaseModel> implements IBasePresenter {
    protected V mView;//view
    protected M mModel;//module

    public BasePresenterImpl(V baseView) {
        mView = baseView;
        // Runs before subclass fields are initialized, though mView is already set.
        mModel = setModel();
    }

    //知道实现MVP提供model
    protected abstract M setModel();
}
