/*
 * Adds abstract refresh and load-more data hooks that BaseFragment subclasses must implement.
 */
package com.daldeto.wecili.base;

/**
 * 刷新Fragment
 */

public abstract class BaseRefreshFragment extends BaseFragment{

    public abstract void onRefreshData();
    public abstract void onLoadMoreData();
}
