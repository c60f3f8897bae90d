/*
 * View contract for a screen of stored torrents: it takes a list adapter, shows failure and empty
 * states, opens a link through startMengetActivity, and runs two popup lists, each with its own
 * click listener.
 */
package com.daldeto.wecili.fragment.inter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldeto.wecili.base.inter.IBaseView;
import com.daldeto.wecili.view.IPopListClick;

public interface IHistoryCollectFragment extends IBaseView {
  void bindView(BaseQuickAdapter adapter);

  void onFailed();

  void onEmpty();

  void startMengetActivity(String link);

  void showPopList();

  void setPopListClickListener(IPopListClick listener);

  void showDeletePopList();

  void setDeleteListener(IPopListClick listener);
}
