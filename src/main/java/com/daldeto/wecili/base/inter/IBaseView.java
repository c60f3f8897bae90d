/*
 * Empty root marker interface that IBaseAty, and through it the other view contracts, extend.
 */
package com.daldeto.wecili.base.inter;

public interface IBaseView {
}
