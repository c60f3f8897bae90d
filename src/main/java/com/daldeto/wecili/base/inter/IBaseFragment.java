/*
 * Adds access to an Activity on top of IBaseAty's screen-state callbacks.
 */
package com.daldeto.wecili.base.inter;

import android.app.Activity;

public interface IBaseFragment extends IBaseAty {
    Activity getBaseActivity();
}
