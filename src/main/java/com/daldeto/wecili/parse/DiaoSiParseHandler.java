/*
 * Parses a search result HTML page into a BaseResult: each li inside the first element with class
 * mlist becomes a Torrent, and three fixed sort options are added before any torrent is read.
 * Size, file count, add time and popularity are each stored as a fixed label prefix followed by
 * the span text, so they are display strings rather than raw values.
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

public class DiaoSiParseHandler extends BaseParse<BaseResult> {
  @Override
  public BaseResult parse(String document) {
    BaseResult baseResult = new BaseResult();
    Document rootDoc = Jsoup.parse(document);
    List<Torrent> torrents = new ArrayList<>();
    List<Sort> sorts = new ArrayList<>();


    Sort sortTime = new Sort();
    // Ids 0 to 2 follow the order in which the options are added, unlike the 1-based ids in
    // BtbookParseHandler.
    sortTime.setSortId(0);
    sortTime.setSortName("收录时间");

    Sort sortSize = new Sort();
    sortSize.setSortId(1);
    sortSize.setSortName("文件大小");

    Sort sortHot = new Sort();
    sortHot.setSortId(2);
    sortHot.setSortName("相关度");

    sorts.add(sortTime);
    sorts.add(sortSize);
    sorts.add(sortHot);

    Element contentElement = rootDoc.getElementsByClass("mlist").get(0);
    Elements elements = contentElement.getElementsByTag("li");
    for (Element element : elements) {
      Torrent torrent = new Torrent();
      Element titleElement = element.getElementsByClass("T1").get(0);
      String title = titleElement.getElementsByTag("a").get(0).text();//标题
      torrent.setDesc(title);
      String magnet = "magnet:?xt=urn:btih:";
      // The hash is path segment 2 of the title link taken as it stands, e.g. /x/ABC123 gives
      // ABC123; unlike BtbookParseHandler, no extension is cut off.
      String magnetLast = element.getElementsByClass("T1").get(0).getElementsByTag("a").get(0).attr("href").split("/")[2];
      magnet += magnetLast;
      torrent.setMagnet(magnet);

      // The BotInfo spans are positional: 0 size, 1 file count, 2 add time, 3 popularity; an item
      // with fewer than four spans throws and aborts the whole parse.
      Elements infoElements = element.getElementsByClass("BotInfo").get(0).getElementsByTag("span");
      String size = "文件大小:";
      size += infoElements.get(0).text();//文件大小
      torrent.setSize(size);

      String file = "文件个数:";
      file += infoElements.get(1).text();//个数
      torrent.setFiles(file);

      String time = "收录日期:";
      time += infoElements.get(2).text();//时间
      torrent.setAddTime(time);

      String degree = "访问热度:";
      degree += infoElements.get(3).text();//热度
      torrent.setPopularity(degree);

      torrents.add(torrent);
    }
    baseResult.setTorrents(torrents);
    baseResult.setSorts(sorts);
    return baseResult;
  }
}
