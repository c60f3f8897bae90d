/*
 * Runs a mapping function on one value off the main thread and discards the outcome. post wraps
 * the value in an Observable, applies the mapper on RxJava's io scheduler, and switches to the
 * Android main thread. It then subscribes with an observer whose success and failure callbacks do
 * nothing, so the mapper matters only for its side effects.
 */
package com.daldeto.wecili.business;

import com.daldeto.wecili.rx.SimpleObsever;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AsyncBusiness {


    private static AsyncBusiness sAsyncBusiness = new AsyncBusiness();

    public static AsyncBusiness getInstance() {

        return sAsyncBusiness;
    }

    /**
     * subscribeOn moves just and map onto an io thread. An exception from the mapper, or a null
     * return (which RxJava rejects), ends in onFailed and is dropped.
     */
    public <T> void post(T data, Function<T, Object> mapper) {
        Observable.just(data).map(mapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObsever<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });
    }
}
