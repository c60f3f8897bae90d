package com.daldeto.wecili.bean.btbook;

import com.daldeto.wecili.bean.BaseResult;

public class BtBookResult extends BaseResult {
}
