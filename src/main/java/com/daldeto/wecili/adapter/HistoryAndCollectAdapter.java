/*
 * Binds Torrent items into the same row layout the search-result list uses, but hides the position
 * number column.
 */
package com.daldeto.wecili.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.R;
import com.daldeto.wecili.adapter.holder.HistoryAndCollectHolder;
import com.daldeto.wecili.bean.Torrent;

import java.util.List;

/**
 * 历史和收藏adapter
 */

public class HistoryAndCollectAdapter extends BaseQuickAdapter<Torrent, HistoryAndCollectHolder> {
    public HistoryAndCollectAdapter(@Nullable List<Torrent> data) {
        super(R.layout.adapter_serch_result, data);
    }

    @Override
    protected void convert(HistoryAndCollectHolder helper, Torrent item) {
        TextView mNumView = helper.getView(R.id.tv_num);
        TextView mTitleView = helper.getView(R.id.tv_title);
        TextView mSizeView = helper.getView(R.id.tv_size);
        TextView mAddView = helper.getView(R.id.tv_add);
        TextView mFileNumView = helper.getView(R.id.tv_file_num);
        TextView mDownloadNumView = helper.getView(R.id.tv_download_num);

        // The layout is shared with search results, which fill tv_num; GONE here removes the
        // number column and frees its space in the row.
        mNumView.setVisibility(View.GONE);
        mTitleView.setText(item.getDesc());
        // Every occurrence of the longer size label is swapped for the shorter one in the shown
        // text, while the Torrent keeps its stored value.
        mSizeView.setText(item.getSize().replace("文件大小","大小"));
        mAddView.setText(item.getAddTime());
        mFileNumView.setText(item.getFiles());
        mDownloadNumView.setText(item.getPopularity());
    }
}
