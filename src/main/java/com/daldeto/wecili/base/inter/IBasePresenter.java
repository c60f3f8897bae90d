/*
 * Empty marker interface that IBaseRefreshPresenter and other presenters extend.
 */
package com.daldeto.wecili.base.inter;

public interface IBasePresenter {
}
