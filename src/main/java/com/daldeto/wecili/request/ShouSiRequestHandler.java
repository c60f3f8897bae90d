/*
 * Builds Shousibaocai search URLs from the shared search word, category, sort and page, and
 * fetches them by GET. The first request loads page 1, and goNextPage loads the page after the one
 * it is given. Magnet lookups make no request and return an empty string.
 */
package com.daldeto.wecili.request;

import android.util.Log;

import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.parse.ShouSiParseHandler;
import com.daldeto.wecili.request.base.BaseRequest;

import io.reactivex.Observer;

import org.jsoup.Connection;

public class ShouSiRequestHandler extends BaseRequest<ShouSiParseHandler> {

    @Override
    protected String buildRequestUrl(int page) {
        String cate = "";

        // Category 0, like any value outside 1 to 7, leaves the c parameter empty.
        switch (categroy) {
            case 0:
                cate = "";
                break;
            case 1:
                cate = "video";
                break;
            case 2:
                cate = "other";
                break;
            case 3:
                cate = "music";
                break;
            case 4:
                cate = "package";
                break;
            case 5:
                cate = "document";
                break;
            case 6:
                cate = "software";
                break;
            case 7:
                cate = "image";
                break;
        }

        String sort = "create_time";
        // sortId 1 picks length and 2 picks relavance; 0 and any other value keep create_time.
        if (sortId == 0) {
            sort = "create_time";
        } else if (sortId == 1) {
            sort = "length";
        } else if (sortId == 2) {
            sort = "relavance";
        }
        // For example, category 1, sortId 1 and page 2 give ?c=video&s=length&p=2.
        String url = "http://www.shousibaocai.net/search/" +
                Api.serchWord + "/?c=" + cate + "&s=" + sort + "&p=" + page;
        Log.d("cql",url);
        return url;
    }

    @Override
    public String request(Observer observer) {
        return request(buildRequestUrl(1), Connection.Method.GET, observer);
    }

    @Override
    public String goNextPage(int nextPage, Observer observer) {
        return request(buildRequestUrl(nextPage + 1), Connection.Method.GET, observer);
    }

    @Override
    public String requestMagnet(String url, Observer observer) {
        // Overrides the inherited lookup so that no request is made.
        return "";
    }
}
