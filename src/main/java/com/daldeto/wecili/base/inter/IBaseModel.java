/*
 * Empty marker interface for model types; it declares no methods.
 */
package com.daldeto.wecili.base.inter;

public interface IBaseModel {
}
