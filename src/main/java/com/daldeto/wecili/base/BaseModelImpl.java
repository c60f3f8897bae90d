/*
 * Base for models that keep the presenter given at construction, so a model can report results
 * back to it.
 */
package com.daldeto.wecili.base;

import com.daldeto.wecili.base.inter.IBaseModel;
import com.daldeto.wecili.base.inter.IBasePresenter;

/**
 * model基类
 */

public abstract class BaseModelImpl<T extends IBasePresenter> implements IBaseModel {
    protected T mPresenter;//presenter

    public BaseModelImpl(T basePresenter) {
        mPresenter=basePresenter;
    }
}
