/*
 * Pages a list for a view: onLoadMore calls request, and the outcome arrives at onSuccess, onEmpty
 * or onFail, each branching on whether any page has been shown yet.
 */
package com.daldeto.wecili.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.base.inter.IBaseAty;
import com.daldeto.wecili.base.inter.IBaseModel;
import com.daldeto.wecili.base.inter.IBaseRefreshPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页presenter基类: currentPage counts the pages shown so far (0 before the first). A first page
 * replaces currentList, a later one is appended to it.
 */
public abstract class BaseRefreshPresenterImpl<V extends IBaseAty, M extends IBaseModel, T>
        extends BasePresenterImpl<V, M> implements IBaseRefreshPresenter<T> {
    protected List<T> currentList = new ArrayList<>();
    protected int currentPage = 0;

    public BaseRefreshPresenterImpl(V baseView) {
        super(baseView);
        // Runs inside this constructor, before any subclass field initializers, so an override of
        // initAdapter sees those fields unset.
        initAdapter();
    }

    public void onLoadMore() {
        request();
    }

    @Override
    public void onSuccess(List<T> infos) {
        if (currentPage == 0) {
            currentList.clear();
            currentList.addAll(infos);
            bindLayouManagerAndAdapter();
        } else {
            currentList.addAll(infos);
            getRefreshAdapter().notifyDataSetChanged();
            getRefreshAdapter().loadMoreComplete();
        }
        // Advanced only here, so empty or failed loads leave it unchanged; two good pages make it
        // 2.
        currentPage++;
        mView.onLoadingSuccess();
    }

    @Override
    public void onEmpty() {
        if (currentPage == 0) {
            mView.onEmpty();
        } else {
            getRefreshAdapter().loadMoreEnd();
        }
    }

    @Override
    public void onFail(int code) {
        if (currentPage == 0) {
            mView.onLoadingFail();
        } else {
            getRefreshAdapter().loadMoreFail();
        }
    }

    protected abstract void initAdapter();

    public abstract void bindLayouManagerAndAdapter();

    public abstract BaseQuickAdapter getRefreshAdapter();
}
