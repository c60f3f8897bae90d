/*
 * Builds Btbook search URLs from the shared search word, the page and the sort, and fetches them
 * by GET through the BaseRequest helper. The first request loads page 1, and goNextPage asks for
 * the page after the one it is given.
 */
package com.daldeto.wecili.request;

import android.util.Log;

import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.request.base.BaseRequest;

import io.reactivex.Observer;

import org.jsoup.Connection;

public class BtbookRequestHandler extends BaseRequest {
    @Override
    protected String buildRequestUrl(int page) {
        String baseUrl = "http://www.btdidi.org";
        // Sort 0 is sent as 1 here; the shared static sortId is left as it is for the other lines.
        int sort = sortId;
        if (sort == 0) {
            sort = 1;
        }

        String finalUrl = baseUrl + "/search/" + Api.serchWord + "/" + page + "-" + sort + ".html";
        Log.d("cql", finalUrl);
        return finalUrl;
    }

    @Override
    public String request(Observer observer) {
        return request(buildRequestUrl(1), Connection.Method.GET, observer);
    }

    @Override
    public String goNextPage(int nextPage, Observer observer) {
        // For example, nextPage 2 with sortId 0 fetches a URL ending in /3-1.html.
        return request(buildRequestUrl(nextPage + 1), Connection.Method.GET, observer);
    }
}
