/*
 * Btkitty searches begin with a POST of a keyword form to the site root, while later pages are
 * POSTed to a URL built from the keyword, page, sort and category. The two paths read the keyword
 * from different places: the form uses Api.serchWord and the page URLs use mBaseParse.mKeyWord,
 * which is set through setBaseParse.
 */
package com.daldeto.wecili.request;

import android.util.Log;

import com.daldeto.wecili.net.Api;
import com.daldeto.wecili.parse.BtkittyParseHandler;
import com.daldeto.wecili.request.base.BaseRequest;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;

public class BtkittyRequestHandler extends BaseRequest<BtkittyParseHandler> {


    @Override
    public String buildRequestUrl(int page) {
        String finalUrl = "http://cnbtkitty.net" + "/search/" + mBaseParse.mKeyWord + "/" + page + "/" + sortId + "/" + categroy + ".html";
        Log.d("cql",finalUrl);
        return finalUrl;
    }

    @Override
    public String request(Observer observer) {
        return requestBody(observer);
    }

    @Override
    protected String getDefultResponse() {
        // Serves as the target of the first search POST.
        return "http://cnbtkitty.org/";
    }

    @Override
    public String goNextPage(int page, Observer observer) {
        String url = buildRequestUrl(page + 1);
        // For example, page 1 with sortId 0 and category 0 posts to a URL ending in /2/0/0.html.
        return request(url, Connection.Method.POST, observer);
    }


    private String requestBody(Observer observer) {
        Map<String, String> datas = new HashMap<>();
        datas.put("keyword", Api.serchWord);
        datas.put("hidden", String.valueOf(true));
        return request(getDefultResponse(), Connection.Method.POST, datas, observer);
    }
}
