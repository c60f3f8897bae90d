package com.daldeto.wecili.bean.btkitty;

/**
 * Category name with its id; the id is 0 until set.
 */
public class Category {
    String cateGory;
    int cateGoryId;

    public void setCateGory(String cateGory) {
        this.cateGory = cateGory;
    }

    public void setCateGoryId(int cateGoryId) {
        this.cateGoryId = cateGoryId;
    }

    public int getCateGoryId() {

        return cateGoryId;
    }

    public String getCateGory() {

        return cateGory;
    }

}
