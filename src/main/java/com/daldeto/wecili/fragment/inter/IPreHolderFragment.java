/*
 * View contract that receives a list of tag strings to display.
 */
package com.daldeto.wecili.fragment.inter;

import com.daldeto.wecili.base.inter.IBaseView;

import java.util.List;

public interface IPreHolderFragment extends IBaseView {
  void showTagView(List<String> tagList);
}
