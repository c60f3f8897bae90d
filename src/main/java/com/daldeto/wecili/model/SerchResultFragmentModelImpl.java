/*
 * Runs searches and page turns through SearchHandler on an IO thread and delivers the parsed
 * BaseResult to one shared observer on the main thread. serch emits Api.serchWord as its trigger
 * value, but the request call receives only the observer. The same observer instance is both the
 * subscriber and an argument to SearchHandler's request calls, and it turns each result into
 * presenter callbacks for torrents, sorts and categories.
 */
package com.daldeto.wecili.model;

import android.util.Log;

import com.daldeto.wecili.WeApplication;
import com.daldeto.wecili.base.BaseModelImpl;
import com.daldeto.wecili.bean.BaseResult;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.bean.btkitty.Category;
import com.daldeto.wecili.model.inter.ISerchResultFragmentModel;
import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.presenter.inter.ISerchResultFragmentPresenter;
import com.daldeto.wecili.request.SearchHandler;
import com.daldeto.wecili.rx.SimpleObsever;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SerchResultFragmentModelImpl extends BaseModelImpl<ISerchResultFragmentPresenter> implements ISerchResultFragmentModel {
  /**
   * One observer reused for every subscription, so results of serch and goNextPage arrive through
   * the same callbacks.
   */
  private SerchRequestObsever mObsever = new SerchRequestObsever();

  public SerchResultFragmentModelImpl(ISerchResultFragmentPresenter basePresenter) {
    super(basePresenter);
  }

  @Override
  public void serch() {
    // Two steps on the IO scheduler: SearchHandler fetches a document, then a second map parses it
    // into a BaseResult.
    Observable.just(Api.serchWord)
        .map(word -> SearchHandler.getInstace().request(mObsever))
        .map(document -> SearchHandler.getInstace().parse(document))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mObsever);
  }

  @Override
  public void goNextPage(int pageNum) {
    // Same fetch-then-parse chain as serch, starting from the given page number.
    Observable.just(pageNum)
        .map(page -> SearchHandler.getInstace().goNextPage(pageNum, mObsever))
        .map(document -> SearchHandler.getInstace().parse(document))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(mObsever);
  }

  @Override
  public void requestMagnet(String link) {

  }

  /**
   * Maps a result to presenter calls: the torrent list selects one of onSuccess, onEmpty or
   * onFail(1), while sorts and categories are reported separately and only when non-empty. For
   * example, a result with 0 torrents and 3 sorts calls onEmpty and then onSortSuccess.
   */
  public class SerchRequestObsever extends SimpleObsever<BaseResult> {
    @Override
    public void onSuccess(BaseResult baseResult) {
      List<Torrent> torrents = baseResult.getTorrents();
      if (torrents != null) {
        if (torrents.size() > 0) {
          mPresenter.onSuccess(torrents);
        } else {
          mPresenter.onEmpty();
        }
      } else {
        // A null torrent list is reported as code 1, the same code used for stream errors.
        mPresenter.onFail(1);
      }
      List<Sort> sorts = baseResult.getSorts();
      if (sorts != null && sorts.size() > 0) {
        mPresenter.onSortSuccess(sorts);
      }
      List<Category> categories = baseResult.getCategories();
      if (categories != null && categories.size() > 0) {
        mPresenter.onCategorySuccess(categories);
      }
    }

    @Override
    public void onFailed(Throwable e) {
      // Failure handling runs through WeApplication.postMain rather than inline: it logs the
      // message and a stack trace, then reports code 1 to the presenter.
      WeApplication.postMain(()->{
        Log.d("cql", String.valueOf(e.getMessage()));
        // new Throwable() records where onFailed was called, not where e came from.
        Log.d("cql", Log.getStackTraceString(new Throwable()));
        mPresenter.onFail(1);
      });

    }
  }
}
