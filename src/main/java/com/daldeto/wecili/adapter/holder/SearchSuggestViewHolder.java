/*
 * Row holder used by SearchSuggestAadapter; it only passes the row view to BaseViewHolder.
 */
package com.daldeto.wecili.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 *搜索建议
 */

public class SearchSuggestViewHolder extends BaseViewHolder {
    public SearchSuggestViewHolder(View view) {
        super(view);
    }
}
