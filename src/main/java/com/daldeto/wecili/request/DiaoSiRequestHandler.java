/*
 * Builds Diaosisou list URLs from the shared search word, the page and a sort key, and fetches
 * them by GET. The first request loads page 1, and goNextPage loads the page after the one it is
 * given.
 */
package com.daldeto.wecili.request;

import android.util.Log;

import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.parse.DiaoSiParseHandler;
import com.daldeto.wecili.request.base.BaseRequest;

import io.reactivex.Observer;

import org.jsoup.Connection;

public class DiaoSiRequestHandler extends BaseRequest<DiaoSiParseHandler> {

    @Override
    protected String buildRequestUrl(int page) {
        // sortId 1 gives size_d and 2 gives rala_d; 0 and any value outside 0 to 2 fall back to
        // time_d.
        String sort = "time_d";
        if (sortId == 0) {
            sort = "time_d";
        } else if (sortId == 1) {
            sort = "size_d";
        } else if (sortId == 2) {
            sort = "rala_d";
        }
        Log.d("cql","http://www.diaosisou.org/list/" + Api.serchWord + "/" + page + "/" + sort);
        return "http://www.diaosisou.org/list/" + Api.serchWord + "/" + page + "/" + sort;
    }

    @Override
    public String request(Observer observer) {

        return request(buildRequestUrl(1), Connection.Method.GET, observer);
    }

    @Override
    public String goNextPage(int page, Observer observer) {

        // For example, page 1 with sortId 1 requests a path ending in /2/size_d.
        return request(buildRequestUrl(page + 1), Connection.Method.GET, observer);
    }
}
