/*
 * Model contract with a single request for popular search data.
 */
package com.daldeto.wecili.model.inter;

import com.daldeto.wecili.base.inter.IBaseModel;

public interface IPreHolderFragmentModel extends IBaseModel {
  void requestPopularSearch();
}
