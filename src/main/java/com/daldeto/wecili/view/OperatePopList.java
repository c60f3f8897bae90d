/*
 * Shows a centred popup with collect, open and cancel buttons and routes each tap to the
 * registered IPopListClick. showPopList builds the content anew on each call, and every tap
 * dismisses the popup, with or without a listener.
 */
package com.daldeto.wecili.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daldeto.wecili.R;
import com.daldeto.wecili.utils.ViewUtils;

/**
 * 弹出框，提供收藏、打开和取消功能
 */
public class OperatePopList extends PopupWindow implements View.OnClickListener {

    private IPopListClick mPopListClick;
    private Context mContext;

    /**
     * The context is cast to Activity in showPopList, so it must be one.
     */
    public OperatePopList(Context context) {
        this.mContext = context;
    }

    public void setPopListClickListener(IPopListClick popListClick) {
        this.mPopListClick = popListClick;
    }

    /**
     * Inflates a fresh layout on each call and shows it centred over the activity's window.
     */
    public void showPopList() {
        ViewGroup viewDecor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        // Inflated against the decor view for its layout params but not attached to it; the popup
        // window hosts it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_operate_list, viewDecor, false);
        ViewUtils.findView(contentView, R.id.tv_operate_collect).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.tv_operate_open).setOnClickListener(this);
        ViewUtils.findView(contentView, R.id.tv_operate_cancel).setOnClickListener(this);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        showAtLocation(viewDecor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (mPopListClick != null) {
            // Any id other than collect or open counts as cancel.
            if (view.getId() == R.id.tv_operate_collect) {
                mPopListClick.onCollectClick();
            } else if (view.getId() == R.id.tv_operate_open) {
                mPopListClick.onAction();
            } else {
                mPopListClick.onCancle();
            }
        }
        // Reached for every tap, so the popup closes even when no listener is set.
        dismiss();
    }
}
