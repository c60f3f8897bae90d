/*
 * Extends the screen-state callbacks with hooks that hand the view a LinearLayoutManager and a
 * BaseQuickAdapter for its list.
 */
package com.daldeto.wecili.base.inter;

import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IBaseRefreshAty extends IBaseAty {

    void bindLayoutManager(LinearLayoutManager manager);

    void bindAdapter(BaseQuickAdapter adapter);
}
