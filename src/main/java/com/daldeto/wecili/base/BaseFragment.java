/*
 * Base for MVP fragments: the presenter is created in onCreate, and the content view is inflated
 * once, kept in a field and returned on later onCreateView calls, so subclass setup runs only the
 * first time. Subclasses supply the layout, find views with findview, and report load results
 * through the status methods, which switch the MultipleStatusView between loading, content, error
 * and empty.
 */
package com.daldeto.wecili.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.classic.common.MultipleStatusView;
import com.daldeto.wecili.R;
import com.daldeto.wecili.base.inter.IBaseFragment;
import com.daldeto.wecili.base.inter.IBasePresenter;

/**
 * Fragment基类
 */

public abstract class BaseFragment<T extends IBasePresenter> extends Fragment implements IBaseFragment {
    protected T mPresenter;//presenter
    /**
     * Inflated root kept for the fragment's lifetime; findview searches inside it, so it must be
     * set before any lookup.
     */
    private View cacheView;

    protected MultipleStatusView mMultipleStatusView;//状态，这里提供

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initViews and initData can already use mPresenter.
        mPresenter= setPresenter();
    }

    @Override
    public Activity getBaseActivity() {
        return getActivity();
    }

    /**
     * 初始页面
     */

    private void initMultyView() {
        mMultipleStatusView = findview(R.id.base_multiplestatusview);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call, such as when the fragment's view is recreated, the old view is handed
        // back and none of the init steps run again.
        if (cacheView == null) {
            cacheView = inflater.inflate(getContentResouce(), container, false);
            ViewGroup parent = (ViewGroup) cacheView.getParent();
            if (parent != null) {
                parent.removeView(cacheView);
            }
            // Order matters: views first, then the status view lookup, then the loading state, so a
            // result that initData reports synchronously replaces it.
            initViews();
            initMultyView();
            onLoadingPage();
            initData();
            return cacheView;
        } else {
            return cacheView;
        }
    }

    /**
     * 找控件id
     *
     * @param id
     * @param <T>
     * @return
     */

    protected <T> T findview(int id) {
        // Unchecked cast to whatever type the caller assigns, so a wrong type fails only at that
        // assignment.
        return (T) cacheView.findViewById(id);
    }

    /**
     * 找不同的状态
     */
    @Override
    public void onLoadingSuccess() {
        // The status view is null when the layout lacks base_multiplestatusview, so each state
        // method checks first and then does nothing.
        if (mMultipleStatusView != null) {
            mMultipleStatusView.showContent();
        }
    }

    @Override
    public void onLoadingFail() {
        if (mMultipleStatusView != null) {
            mMultipleStatusView.showError();
        }
    }

    @Override
    public void onLoadingPage() {
        if (mMultipleStatusView != null) {
            mMultipleStatusView.showLoading();
        }
    }

    @Override
    public void onEmpty() {
        if (mMultipleStatusView != null) {
            mMultipleStatusView.showEmpty();
        }
    }

    @Override
    public void onRefreshComlete() {
        //暂未用到
    }

    @Override
    public void onLoadMoreComplete() {
        //暂未用到
    }

    //子类必须要实现的方法
    protected abstract int getContentResouce();

    protected abstract void initViews();

    protected abstract T setPresenter();

    protected abstract void initData();
}
