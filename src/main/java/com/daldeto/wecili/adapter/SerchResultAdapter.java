/*
 * Binds search-result Torrent items into list rows, writing each field into its text view and
 * coloring the first occurrence of the current search word in the title red. The word is read from
 * the shared static Api.serchWord at bind time, so rows rebound after it changes use the new word.
 */
package com.daldeto.wecili.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.R;
import com.daldeto.wecili.adapter.holder.SerchResultHolder;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.net.Api;

import java.util.List;

/**
 * 搜索结果adapter
 */

public class SerchResultAdapter extends BaseQuickAdapter<Torrent, SerchResultHolder> {

    public SerchResultAdapter(@Nullable List<Torrent> data) {
        super(R.layout.adapter_serch_result, data);
    }

    @Override
    protected void convert(SerchResultHolder helper, Torrent item) {
        TextView mNumView = helper.getView(R.id.tv_num);
        TextView mTitleView = helper.getView(R.id.tv_title);
        TextView mSizeView = helper.getView(R.id.tv_size);
        TextView mAddView = helper.getView(R.id.tv_add);
        TextView mFileNumView = helper.getView(R.id.tv_file_num);
        TextView mDownloadNumView = helper.getView(R.id.tv_download_num);

        mNumView.setText(item.getNum());
        mTitleView.setText(changeDescKeyToRed(item.getDesc()));
        mSizeView.setText(item.getSize().replace("文件大小","大小"));
        mAddView.setText(item.getAddTime());
        mFileNumView.setText(item.getFiles());
        mDownloadNumView.setText(item.getPopularity());

    }

    //改变字体颜色
    private SpannableString changeDescKeyToRed(String desc) {
        // Matching is case-sensitive and marks only the first hit: for desc "abc test test" and
        // search word "test", indexOf gives 4 and the span covers characters 4 to 8.
        SpannableString ss = new SpannableString(desc);
        if (desc.contains(Api.serchWord)) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colored range from growing when text is inserted
            // at its edges.
            ss.setSpan(new ForegroundColorSpan(Color.RED), desc.indexOf(Api.serchWord), desc.indexOf(Api.serchWord) +
                    Api.serchWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
