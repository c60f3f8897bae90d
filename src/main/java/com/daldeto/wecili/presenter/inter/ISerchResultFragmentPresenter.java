/*
 * Refreshing presenter contract over Torrent items that adds callbacks for loaded sort options,
 * loaded categories and a fetched magnet string, plus handleMagnet and sortAgain as entry points.
 */
package com.daldeto.wecili.presenter.inter;

import com.daldeto.wecili.base.inter.IBaseRefreshPresenter;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.bean.btkitty.Category;

import java.util.List;

public interface ISerchResultFragmentPresenter extends IBaseRefreshPresenter<Torrent> {
    void onSortSuccess(List<Sort> sorts);
    void onCategorySuccess(List<Category> categories);
    void onMengetSuccess(String magnet);
    void handleMagnet(String magnet);
    void sortAgain();
}
