package com.daldeto.wecili.parse.base;

import com.daldeto.wecili.bean.BaseResult;

/**
 * Parser基类: turns a line's page into a result; only lines with detail pages find a magnet.
 */
public abstract class BaseParse<T extends BaseResult> {

    public abstract T parse(String document);

    public String parseManget(String document) {
        return "";
    }
}
