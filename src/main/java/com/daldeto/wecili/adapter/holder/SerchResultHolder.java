/*
 * Row holder used by SerchResultAdapter, passing its view to BaseViewHolder.
 */
package com.daldeto.wecili.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class SerchResultHolder extends BaseViewHolder {
    public SerchResultHolder(View view) {
        super(view);
    }
}
