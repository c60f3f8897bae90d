/*
 * Holds a sort option's display name and numeric id through plain getters and setters.
 */
package com.daldeto.wecili.bean;

/**
 * Sort name with its id.
 */
public class Sort {
    String sortName;
    int sortId;

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getSortId() {
        return sortId;
    }
}
