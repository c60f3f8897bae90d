/*
 * Parses one torrent site's search-result HTML into a BaseResult that holds three fixed sorts and
 * one Torrent per item-title element, with no categories set. Each torrent's magnet is built from
 * a segment of its title link's href. Its add time, size and popularity come from an item-bar
 * found under the title's parent.
 */
package com.daldeto.wecili.parse;

import com.daldeto.wecili.bean.BaseResult;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.parse.base.BaseParse;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Sou8ParseHandler extends BaseParse<BaseResult> {


    @Override
    public BaseResult parse(String html) {


        BaseResult baseResult = new BaseResult();
        Document document = Jsoup.parse(html);
        List<Torrent> torrents = new ArrayList<>();
        List<Sort> sorts = new ArrayList<>();

        Sort timeSort = new Sort();
        timeSort.setSortName("时间");
        timeSort.setSortId(0);

        Sort hotSort = new Sort();
        hotSort.setSortName("热度");
        hotSort.setSortId(1);

        Sort sizeSort = new Sort();
        sizeSort.setSortName("大小");
        sizeSort.setSortId(2);

        sorts.add(timeSort);
        sorts.add(hotSort);
        sorts.add(sizeSort);

        Elements elements = document.getElementsByClass("item-title");
        for (Element element: elements){
            Torrent torrent = new Torrent();
            String desc = element.getElementsByTag("a").get(0).text();

            // Takes the third slash-separated part of the href and drops everything from its first
            // dot: "/x/ABC.html" splits into "", "x", "ABC.html", which gives "ABC" and then
            // "magnet:?xt=urn:btih:ABC". An href with fewer than two slashes throws.
            String magnetTmp = element.getElementsByTag("a").get(0).attr("href").split("/")[2];
            String magnet = magnetTmp.split("\\.")[0];
            magnet = "magnet:?xt=urn:btih:"+magnet;
            torrent.setMagnet(magnet);
            torrent.setDesc(desc);
            //收录时间、大小和热度在item-bar

            Elements barElements = element.parent().getElementsByClass("item-bar");
            // Spans 0, 1 and 2 are read as add time, size and popularity. If several item-bars are
            // found, the last one's values are kept.
            for (Element barElement : barElements){
                String addTime = barElement.getElementsByTag("span").get(0).text();
                String size = barElement.getElementsByTag("span").get(1).text();
                String hot = barElement.getElementsByTag("span").get(2).text();
                torrent.setSize(size);
                torrent.setAddTime(addTime);
                torrent.setPopularity(hot);
            }

            torrents.add(torrent);
        }
        baseResult.setTorrents(torrents);
        baseResult.setSorts(sorts);
        return baseResult;
    }
}
