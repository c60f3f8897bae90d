/*
 * Fetches a fixed page over HTTP with Jsoup on an IO thread and passes the raw HTML body to the
 * presenter on the main thread. The presenter gets onSuccess with a non-empty body, or onFailed
 * when the request throws or the body is empty. request turns any status other than 200 into an
 * empty string, so that case also ends in onFailed.
 */
package com.daldeto.wecili.model;

import android.text.TextUtils;
import android.util.Log;

import com.daldeto.wecili.base.BaseModelImpl;
import com.daldeto.wecili.model.inter.IPreHolderFragmentModel;
import com.daldeto.wecili.presenter.inter.IPreHolderFragmentPresenter;
import com.daldeto.wecili.rx.SimpleObsever;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class PreHolderFragmentModelImpl extends BaseModelImpl<IPreHolderFragmentPresenter> implements
    IPreHolderFragmentModel {
  public PreHolderFragmentModelImpl(IPreHolderFragmentPresenter basePresenter) {
    super(basePresenter);
  }

  @Override
  public void requestPopularSearch() {
    try {
      // Errors raised inside map travel down the stream as error signals rather than to this
      // catch; the try only surrounds building and subscribing the chain.
      Observable.just("https://www.sobt8.com/")
          .map(s -> request(s))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SimpleObsever<String>() {
            @Override
            public void onSuccess(String string) {
              // An empty body reaches onFailed here; an error status or a failed request reaches it
              // through onFailed(Throwable).
              if (!TextUtils.isEmpty(string)) {
                mPresenter.onSuccess(string);
              }else{
                mPresenter.onFailed();
              }
            }

            @Override
            public void onFailed(Throwable e) {
              mPresenter.onFailed();
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Blocking GET with a 20000 ms timeout and browser-like User-Agent and Accept-Language headers,
   * so it must run off the main thread, which requestPopularSearch arranges with Schedulers.io. A
   * response that reaches the status check with any code other than 200 returns an empty string
   * instead of throwing.
   */
  private String request(String url) throws IOException {
    Map<String, String> header = new HashMap<>();
    header.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.87 Safari/537.36");
    header.put("Accept-Language", "zh-CN,zh;q=0.9,en;q=0.8");
    Connection.Response response = Jsoup.connect(url)
        .method(Connection.Method.GET)
        .timeout(20000)
        .headers(header)
        .execute();
Log.d("cql","请求");
    if (response.statusCode() == 200) {
      return response.body();
    } else {
      return "";
    }
  }
}
