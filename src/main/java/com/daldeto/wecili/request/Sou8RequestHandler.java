/*
 * Builds sobt8 search URLs over HTTPS from the shared search word, the sort and the page, and
 * fetches them by GET. The first request loads page 1, and goNextPage loads the page after the one
 * it is given.
 */
package com.daldeto.wecili.request;

import android.util.Log;

import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.parse.Sou8ParseHandler;
import com.daldeto.wecili.request.base.BaseRequest;

import io.reactivex.Observer;

import org.jsoup.Connection;

public class Sou8RequestHandler extends BaseRequest<Sou8ParseHandler> {
    @Override
    protected String buildRequestUrl(int page) {
        String sort = "";
        // sortId 0, 1 and 2 choose time, hits and size; any other value leaves sort empty, so the
        // query reads sort=&page=N.
        switch (sortId) {
            case 0:
                sort = "time";
                break;
            case 1:
                sort = "hits";
                break;
            case 2:
                sort = "size";
                break;
        }
        String url = "https://www.sobt8.com/q/" + Api.serchWord+".html?sort="+sort+"&page="+ page;
        Log.d("cql",url);
        return url;
    }

    @Override
    public String request(Observer observer) {
        return request(buildRequestUrl(1), Connection.Method.GET, observer);
    }

    @Override
    public String goNextPage(int nextPage, Observer observer) {
        // For example, nextPage 1 with sortId 0 requests .html?sort=time&page=2.
        return request(buildRequestUrl(nextPage + 1), Connection.Method.GET, observer);
    }
}
