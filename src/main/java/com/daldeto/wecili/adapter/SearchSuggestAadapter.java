/*
 * Fills each search suggestion row's single text view with the suggestion string; no click
 * handling is set here.
 */
package com.daldeto.wecili.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.R;
import com.daldeto.wecili.adapter.holder.SearchSuggestViewHolder;

import java.util.List;

/**
 * 搜索建议
 */

public class SearchSuggestAadapter extends BaseQuickAdapter<String, SearchSuggestViewHolder> {
    public SearchSuggestAadapter( @Nullable List<String> data) {
        super(R.layout.adapter_search_suggest, data);
    }

    @Override
    protected void convert(SearchSuggestViewHolder helper, String item) {
        // The string is shown unchanged, with none of the search-word coloring that result rows
        // get.
        TextView suggestView=helper.getView(R.id.tv_search_suggest);

        suggestView.setText(item);
    }
}
