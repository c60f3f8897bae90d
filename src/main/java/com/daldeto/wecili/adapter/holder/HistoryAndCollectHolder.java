/*
 * Row holder used by HistoryAndCollectAdapter; it only passes the row view to BaseViewHolder.
 */
package com.daldeto.wecili.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 *历史和收藏holder
 */

public class HistoryAndCollectHolder extends BaseViewHolder {
    public HistoryAndCollectHolder(View view) {
        super(view);
    }
}
