package com.daldeto.wecili.bean.btkitty;

import com.daldeto.wecili.bean.BaseResult;

public class BtkittyResult extends BaseResult {
}
