/*
 * Shows each saved search string as a row with a delete icon; tapping the icon removes the string
 * from this list and from SearchHistoryManager, then widens the icon's touch area.
 */
package com.daldeto.wecili.adapter;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.R;
import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.adapter.holder.HistoryViewHolder;
import com.daldeto.wecili.business.SearchHistoryManager;
import com.daldeto.wecili.utils.DeviceUtils;

import java.util.List;

/**
 * 搜索历史适配器
 */

public class SearchHistoryAdapter extends BaseQuickAdapter<String, HistoryViewHolder> {

    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_search_history, data);
    }

    @Override
    protected void convert(HistoryViewHolder helper, String item) {
        TextView title=helper.getView(R.id.tv_history_title);
        ImageView imageView=helper.getView(R.id.iv_history_delete);

        title.setText(item);

        // The lambda captures this row's string rather than its position, so it still removes the
        // right entry after earlier rows are deleted.
        imageView.setOnClickListener(view -> {
            // List.remove(Object) drops only the first equal string, so with duplicates the later
            // copies stay; the full refresh that follows rebinds every row.
            mData.remove(item);
            notifyDataSetChanged();
            SearchHistoryManager.getInstance().deleteHistory(item);

            //增加点击区域
            int left = imageView.getLeft();
            int top = imageView.getTop();
            int right = imageView.getRight();
            int bottom = imageView.getBottom();
            // Each edge of the icon's bounds, in its parent's coordinates, moves outward by 100dp
            // as converted by DeviceUtils.dp2px; the parent's TouchDelegate then routes touches
            // inside that rectangle to the icon.
            Rect bounds = new Rect(left - DeviceUtils.dp2px(WeApplication.sContext, 100), top - DeviceUtils.dp2px(WeApplication.sContext, 100),
                    right + DeviceUtils.dp2px(WeApplication.sContext, 100), bottom + DeviceUtils.dp2px(WeApplication.sContext, 100));
            TouchDelegate delegate = new TouchDelegate(bounds, imageView);
            ((View) imageView.getParent()).setTouchDelegate(delegate);
        });
    }
}
