/*
 * Stand-in for the MultipleStatusView library (not served by the registries): only the members
 * this app calls. The children given in the layout are the content; loading, empty and error are
 * each one centred text shown in the content's place.
 */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends FrameLayout {
    private final List<View> mContentViews = new ArrayList<>();
    private TextView mStatusView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show("加载中...");
    }

    public void showEmpty() {
        show("暂无数据");
    }

    public void showError() {
        show("加载失败");
    }

    private void show(String status) {
        if (mStatusView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                mContentViews.add(getChildAt(i));
            }
            mStatusView = new TextView(getContext());
            mStatusView.setGravity(Gravity.CENTER);
            addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (View view : mContentViews) {
            view.setVisibility(status == null ? VISIBLE : GONE);
        }
        mStatusView.setText(status);
        mStatusView.setVisibility(status == null ? GONE : VISIBLE);
    }
}
