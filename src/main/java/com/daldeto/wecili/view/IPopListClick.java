package com.daldeto.wecili.view;

/**
 * 弹出框点击事件回调接口
 *
 */

public interface IPopListClick {

    /**
     * DeletePopList calls onAction, not this, for its delete item.
     */
    void onCollectClick();

    /**
     * 点击删除
     */
    void onAction();

    /**
     * 点击关闭
     */
    void onCancle();
}
