/*
 * View contract for the search result screen: the presenter gives it a RecyclerView adapter and a
 * linear layout manager, sort and category options to render as views, and a popup list with its
 * listener, and asks it to open links.
 */
package com.daldeto.wecili.fragment.inter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daldeto.wecili.base.inter.IBaseFragment;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.btkitty.Category;
import com.daldeto.wecili.view.IPopListClick;

import java.util.List;

public interface ISerchResultFragment extends IBaseFragment{
  void startMengetActivity(String link);

  void setAdapter(RecyclerView.Adapter adapter);

  void setLayoutManager(LinearLayoutManager manager);

  void addSortView(List<Sort> sortList);

  void addCategoryView(List<Category> categoryList);

  void showPopList();

  void setPopListClickListener(IPopListClick popListClickListener);
}
