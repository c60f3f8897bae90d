/*
 * Parses a search result HTML page into a BtBookResult: each element with class search-item under
 * the element with id wall becomes a Torrent, and the same three sort options are appended
 * whatever the page holds. The magnet is rebuilt from the item's link path, and the title is
 * recovered from the arguments of an inline script rather than from visible text.
 */
package com.daldeto.wecili.parse;

import android.util.Log;

import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.bean.btbook.BtBookResult;
import com.daldeto.wecili.parse.base.BaseParse;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BtbookParseHandler extends BaseParse<BtBookResult> {
  @Override
  public BtBookResult parse(String document) {
    BtBookResult btBookResult = new BtBookResult();
    Document rootDoc = Jsoup.parse(document);
    List<Torrent> torrents = new ArrayList<>();
    List<Sort> sorts = new ArrayList<>();
    Element contentElement = rootDoc.getElementById("wall");
    Elements elements = contentElement.getElementsByClass("search-item");
    for (Element element : elements) {
      Torrent torrent = new Torrent();
      Element titleElement = element.getElementsByClass("item-title").get(0);
      String link = titleElement.getElementsByTag("h3").get(0).getElementsByTag("a").get(0).attr("href");
      // The info hash is path segment 2 without its extension: for an href /x/ABC123.html, index 2
      // is ABC123.html, the dot split leaves ABC123, and the magnet becomes
      // magnet:?xt=urn:btih:ABC123.
      String magnetlast = link.split("/")[2];
      magnetlast = magnetlast.split("\\.")[0];
      String magnet = "magnet:?xt=urn:btih:" + magnetlast;
      torrent.setMagnet(magnet);
      Log.d("cql", magnet);
      String content = titleElement.getElementsByTag("h3").get(0).getElementsByTag("a").get(0).getElementsByTag("script").get(0).data();
      // The title is the text after the second opening parenthesis up to the next closing one;
      // e.g. f(g("a%20b")) gives "a%20b", which becomes a%20b once quotes and plus signs are
      // stripped and decodes to "a b". Plus signs are removed before decoding, so they do not turn
      // into spaces.
      String newContent = content.split("\\(")[2];
      String finalString = newContent.split("\\)")[0];
      String title = URLDecoder.decode(finalString.replace("\"", "").replace("+", ""));
      torrent.setDesc(title);
      Element barElement = element.getElementsByClass("item-bar").get(0);
      Elements spanElements = barElement.getElementsByTag("span");
      // Span 0 of the item bar is skipped; spans 1 to 3 hold add time, size and popularity, and a
      // bar with fewer than four spans throws IndexOutOfBoundsException.
      String addTime = spanElements.get(1).text();
      String size = spanElements.get(2).text();
      String popularity = spanElements.get(3).text();

      torrent.setAddTime(addTime);
      torrent.setSize(size);
      torrent.setPopularity(popularity);
      torrents.add(torrent);
    }
    // Sort ids are fixed: 1 for Create, 2 for Size and 3 for Hot.
    Sort sortTime = new Sort();
    sortTime.setSortName("Create");
    sortTime.setSortId(1);
    Sort sortSize = new Sort();
    sortSize.setSortName("Size");
    sortSize.setSortId(2);
    Sort sortHot = new Sort();
    sortHot.setSortName("Hot");
    sortHot.setSortId(3);

    sorts.add(sortTime);
    sorts.add(sortSize);
    sorts.add(sortHot);
    btBookResult.setTorrents(torrents);
    btBookResult.setSorts(sorts);
    return btBookResult;
  }
}
