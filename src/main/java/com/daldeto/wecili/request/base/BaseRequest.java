/*
 * Fetches web pages over HTTP with Jsoup for subclasses that pair the request with a parser of
 * type T and implement the page-specific calls. Every request overload funnels into the
 * five-argument one, which fills in missing header and data maps, adds fixed browser headers, and
 * runs the call with a 20-second timeout. A status 200 yields the response body; any other status
 * or exception reports an error to the observer if one is given and returns getDefultResponse
 * instead, so callers always get a string back.
 */
package com.daldeto.wecili.request.base;

import android.util.Log;

import com.daldeto.wecili.parse.base.BaseParse;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Request基类
 *
 */

public abstract class BaseRequest<T extends BaseParse> {

    protected String baseUrl;
    /**
     * Stays null until setBaseParse is called.
     */
    protected T mBaseParse;

    //请求参数
    public static int sortId = 0;
    /**
     * Static, so every subclass and instance shares these values and a change made through one
     * request is seen by all.
     */
    public static int categroy = 0;

    public void setBaseParse(T baseParse) {
        this.mBaseParse = baseParse;
    }

    /**
     * 根据传入的url,方法去获取
     *
     * @param url
     * @param method get or post
     * @return
     */

    protected String request(String url, Connection.Method method, Map<String, String> headers, Map<String, String> datas, final Observer observer) {
        String source = "";
        Connection.Response response;

        // Null maps are replaced so createBaseHeader and data() have a map to use; a caller's own
        // headers map is written into directly, and its User-Agent and Accept-Language entries are
        // overwritten.
        if(headers == null){
            headers = new HashMap<>();
        }

        if(datas == null){
            datas = new HashMap<>();
        }

        createBaseHeader(headers);

        try {
            // The timeout is in milliseconds, so 20000 means 20 seconds.
            response = Jsoup.connect(url)
                    .headers(headers)
                    .timeout(20000)
                    .method(method)
                    .data(datas)
                    .execute();
            // Only 200 counts as success; any other status takes the error path.
            if (response.statusCode() == 200) {
                source = response.body();
            } else {
                Log.d("cql", "load more error");
                if(observer != null){
                    // The observer gets onError, but the method still returns a fallback string,
                    // so callers see both.
                    observer.onError(new Throwable("net error"));
                }
                // Empty unless a subclass overrides getDefultResponse.
                source = getDefultResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(observer != null){
                observer.onError(new Throwable("net error"));
            }
            source = getDefultResponse();
        }
        return source;
    }

    private void createBaseHeader(Map<String, String> headers) {
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.87 Safari/537.36");
        headers.put("Accept-Language", "zh-CN,zh;q=0.9,en;q=0.8");
    }

    protected String request(String url, Connection.Method method, Observer observer){
        // Both nulls become empty maps in the main overload.
        return request(url, method, null, null, observer);
    }

    protected String request(String url, Connection.Method method, Map<String, String> datas, Observer observer) {
        return request(url, method, null, datas, observer);
    }

    /**
     * Fetches the given link as a plain GET with no extra headers or data.
     */
    public String requestMagnet(String link, Observer observer) {
        return request(link, Connection.Method.GET, observer);
    }

    public abstract String request(Observer observer);

    protected String getDefultResponse(){
        return "";
    }

    /**
     * Builds the URL for the given page number.
     */
    protected abstract String buildRequestUrl(int page);

    public abstract String goNextPage(int page, Observer observer);
}
