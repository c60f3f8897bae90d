/*
 * Shows a full-width popup centred over a given parent view with delete and cancel items, and
 * passes delete taps to an IPopListClick listener. showPopList inflates a fresh layout on each
 * call, registers this object as the click listener for both items, then sizes and shows the
 * window, while onClick routes by view id. The listener is read only at click time, so it may be
 * set before or after showing.
 */
package com.daldeto.wecili.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldeto.wecili.R;
import com.daldeto.wecili.utils.ViewUtils;

/**
 * 弹出框，提供删除和取消功能
 *
 */
public class DeletePopList extends PopupWindow implements View.OnClickListener {

    private TextView mDeleteView;
    private TextView mCancleView;
    private TextView mDownLoadImgView;//下载图片
    private IPopListClick mPopListClick;

    public void setPopListClickListener(IPopListClick popListClick) {
        this.mPopListClick = popListClick;
    }

    private Context mContext;

    public DeletePopList(Context context) {
        // The popup has no content until showPopList is called.
        this.mContext = context;
    }

    public void showPopList(ViewGroup viewDecor) {
        // viewDecor supplies layout parameters but attachToRoot is false, because the PopupWindow
        // hosts the view itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_operate_delete, viewDecor, false);
        mDeleteView = (TextView) ViewUtils.findView(contentView, R.id.tv_operate_collect);
        mCancleView = (TextView) ViewUtils.findView(contentView, R.id.tv_operate_cancel);

        mDeleteView.setOnClickListener(this);
        mCancleView.setOnClickListener(this);

        setContentView(contentView);

        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",  "dimen", "android");
        int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + navigationBarHeight);

        // Height wraps the inflated content while width spans the whole parent.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the window take input focus, so the back key dismisses it.
        setFocusable(true);
        // Centred on viewDecor with no x or y offset.
        showAtLocation(viewDecor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The delete item (id tv_operate_collect) fires onAction, then dismisses whether or not a
        // listener is set.
        if (view.getId() == R.id.tv_operate_collect) {
            if(mPopListClick != null){
                mPopListClick.onAction();
            }
            dismiss();
        } else if (view.getId() == R.id.tv_operate_cancel) {
            // Cancel closes the popup without calling the listener.
            dismiss();
        }
    }
}
