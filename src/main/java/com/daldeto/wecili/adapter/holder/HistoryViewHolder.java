/*
 * Row holder used by SearchHistoryAdapter; it only passes the view to BaseViewHolder.
 */
package com.daldeto.wecili.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索历史holder
 */

public class HistoryViewHolder extends BaseViewHolder {
    public HistoryViewHolder(View view) {
        super(view);
    }
}
