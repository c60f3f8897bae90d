/*
 * Single shared entry point for searching: swichLine picks and links a request and parse pair for
 * one line, and the other methods forward to whichever pair is current. Sort and category live in
 * static BaseRequest fields that every handler reads, so they carry over when the line is
 * switched. The constructor selects the Btkitty line, so a pair exists before any other call.
 */
package com.daldeto.wecili.request;

import com.daldeto.wecili.bean.BaseResult;
import com.daldeto.wecili.parse.BtbookParseHandler;
import com.daldeto.wecili.parse.BtkittyParseHandler;
import com.daldeto.wecili.parse.DiaoSiParseHandler;
import com.daldeto.wecili.parse.ShouSiParseHandler;
import com.daldeto.wecili.parse.Sou8ParseHandler;
import com.daldeto.wecili.parse.base.BaseParse;
import com.daldeto.wecili.request.base.BaseRequest;

import io.reactivex.Observer;

public class SearchHandler {

    /**
     * Created eagerly when the class loads; getInstace always returns this one object.
     */
    private static SearchHandler sManagerHandler = new SearchHandler();
    public static final int TYPE_BTKITTY = 1;
    public static final int TYPE_BTBOOK = 2;
    public static final int TYPE_DIAOSI = 3;
    public static final int TYPE_BAOCAI = 4;
    public static final int TYPE_SOU8 = 5;

    private BaseRequest mBaseRequest;
    private BaseParse mBaseParse;

    private SearchHandler() {
        swichLine(TYPE_BTKITTY);
    }

    public static SearchHandler getInstace() {
        return sManagerHandler;
    }

    /**
     * Each case builds new handlers, so any state held by the old pair is dropped; an unknown type
     * keeps the previous pair and only links it again.
     */
    public void swichLine(int type) {
        switch (type) {
            case TYPE_BTKITTY:
                mBaseRequest = new BtkittyRequestHandler();
                mBaseParse = new BtkittyParseHandler();
                break;
            case TYPE_BTBOOK:
                mBaseRequest = new BtbookRequestHandler();
                mBaseParse = new BtbookParseHandler();
                break;
            case TYPE_DIAOSI:
                mBaseRequest = new DiaoSiRequestHandler();
                mBaseParse = new DiaoSiParseHandler();
                break;
            case TYPE_BAOCAI:
                mBaseRequest = new ShouSiRequestHandler();
                mBaseParse = new ShouSiParseHandler();
                break;
            case TYPE_SOU8:
                mBaseRequest = new Sou8RequestHandler();
                mBaseParse = new Sou8ParseHandler();
                break;
            default:
                break;
        }
        // Gives the request handler its parser; BtkittyRequestHandler reads the keyword for its
        // page URLs from it.
        mBaseRequest.setBaseParse(mBaseParse);
    }

    public BaseResult parse(String response) {
        return mBaseParse.parse(response);
    }

    public String parseManget(String response) {
        return mBaseParse.parseManget(response);
    }

    public String request(Observer observer) {
        return mBaseRequest.request(observer);
    }

    public String goNextPage(int nextPage, Observer observer) {
        return mBaseRequest.goNextPage(nextPage, observer);
    }

    /**
     * With the ShouSi line this returns an empty string and makes no request.
     */
    public String requestMagnet(String url, Observer observer) {
        return mBaseRequest.requestMagnet(url, observer);
    }

    /**
     * Writes the static field directly, so the next URL built by any line uses the new value.
     */
    public void changeSort(int sort) {
        BaseRequest.sortId = sort;
    }

    public void changeCategory(int category) {
        BaseRequest.categroy = category;
    }

    public int getCurrentSort(){
        return BaseRequest.sortId;
    }

    public int getCurrentCateGroy(){
        return BaseRequest.categroy;
    }

    /**
     * Returns both to 0, the default each handler maps; Btbook then sends sort 0 as 1.
     */
    public void reset(){
        BaseRequest.sortId = 0;
        BaseRequest.categroy = 0;
    }
}
