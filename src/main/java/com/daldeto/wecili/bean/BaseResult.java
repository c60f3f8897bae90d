/*
 * Holds one parsed result as three lists (categories, sort options and torrents), each set and
 * read through plain accessors with no copying or null checks.
 */
package com.daldeto.wecili.bean;

import com.daldeto.wecili.bean.btkitty.Category;

import java.util.List;

public class BaseResult {
    /**
     * All three lists stay null until their setter is called, and getters return the stored
     * reference as it is.
     */
    List<Category> mCategories;
    List<Sort> mSorts;
    List<Torrent> mTorrents;

    public List<Torrent> getTorrents() {
        return mTorrents;
    }

    public void setTorrents(List<Torrent> torrents) {
        mTorrents = torrents;
    }

    public void setCategories(List<Category> categories) {
        mCategories = categories;
    }

    public void setSorts(List<Sort> sorts) {
        mSorts = sorts;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public List<Sort> getSorts() {
        return mSorts;
    }

}
