/*
 * Loads collected or history torrents from the app database on an IO thread and reports them to
 * the presenter on the main thread, and deletes a torrent through AsyncBusiness. Both loads send a
 * non-empty list to bindData and a null or empty list to bindEmpty, so a query that completes
 * leads to exactly one of those two calls. The presenter is supplied through the constructor and
 * reached as mPresenter from the base class.
 */
package com.daldeto.wecili.model;

import com.daldeto.wecili.base.BaseModelImpl;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.business.AsyncBusiness;
import com.daldeto.wecili.database.AppDatabase;
import com.daldeto.wecili.model.inter.IHistoryAndCollectModel;
import com.daldeto.wecili.presenter.inter.IHistoryAndCollectPresenter;
import com.daldeto.wecili.rx.SimpleObsever;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryAndCollectModelImpl extends BaseModelImpl<IHistoryAndCollectPresenter> implements
    IHistoryAndCollectModel {
  public HistoryAndCollectModelImpl(IHistoryAndCollectPresenter basePresenter) {
    super(basePresenter);
  }

  @Override
  public void getCollectTorrents() {
    // The emitted value is ignored and only triggers the map, so the DAO query runs on the IO
    // scheduler set by subscribeOn rather than on the caller's thread.
    Observable.just("").map(new Function<String, List<Torrent>>() {
      @Override
      public List<Torrent> apply(@NonNull String s) throws Exception {
        return AppDatabase.getInstance().torrentDao().getCollectTorrents();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObsever<List<Torrent>>() {
          @Override
          public void onSuccess(List<Torrent> torrents) {
            // Null and zero-size results are treated alike: a query returning 0 rows calls
            // bindEmpty, and one returning 3 rows calls bindData with those 3.
            if (torrents != null) {
              if (torrents.size() > 0) {
                mPresenter.bindData(torrents);
              } else {
                mPresenter.bindEmpty();
              }
            } else {
              mPresenter.bindEmpty();
            }
          }

          @Override
          public void onFailed(Throwable e) {

          }
        });
  }

  @Override
  public void getHistoryTorrents() {
    // Same pipeline as getCollectTorrents; only the DAO query differs.
    Observable.just("").map(new Function<String, List<Torrent>>() {
      @Override
      public List<Torrent> apply(@NonNull String s) throws Exception {
        return AppDatabase.getInstance().torrentDao().getHistoryTorrents();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObsever<List<Torrent>>() {
          @Override
          public void onSuccess(List<Torrent> torrents) {
            if (torrents != null) {
              if (torrents.size() > 0) {
                mPresenter.bindData(torrents);
              } else {
                mPresenter.bindEmpty();
              }
            } else {
              mPresenter.bindEmpty();
            }
          }

          @Override
          public void onFailed(Throwable e) {

          }
        });
  }

  @Override
  public void deleteTorrent(Torrent torrent) {
    // The torrent is handed to AsyncBusiness as the target and the lambda returns null because no
    // result is needed. No presenter callback follows, so a list already shown is not reloaded
    // here.
    AsyncBusiness.getInstance().post(torrent, target -> {
      AppDatabase.getInstance().torrentDao().delete(target);
      return null;
    });
  }

}
