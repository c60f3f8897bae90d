/*
 * Parses a search result HTML page into a BtkittyResult whose torrents, sort options and
 * categories all come from the page. Torrents come from each element with class list-con, sort
 * options from the links in the first search-option element, and categories from the links in the
 * first category element, with ids read from fixed positions in each link's path. As a side effect
 * it stores path segment 4 of the selected category link in the public field mKeyWord.
 */
package com.daldeto.wecili.parse;

import android.util.Log;

import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.bean.btkitty.BtkittyResult;
import com.daldeto.wecili.bean.btkitty.Category;
import com.daldeto.wecili.parse.base.BaseParse;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BtkittyParseHandler extends BaseParse<BtkittyResult> {
  /**
   * Replaced on every parse call, so it holds the value from the latest page only.
   */
  public String mKeyWord;

  @Override
  public BtkittyResult parse(String document) {
    Log.d("cql", "parse");
    BtkittyResult result = new BtkittyResult();
    List<Torrent> torrents = new ArrayList<>();
    List<Sort> sortList = new ArrayList<>();
    List<Category> categoryList = new ArrayList<>();

    Document rootDocument = Jsoup.parse(document);
    Element category = rootDocument.getElementsByClass("category").get(0);
    String url = category.getElementsByClass("select").get(0).attr("href");
    // The leading slash yields an empty first entry when split, so for a path /p1/p2/p3/KEY index
    // 4 is KEY.
    mKeyWord = url.split("/")[4];
    Elements elements = rootDocument.getElementsByClass("list-con");
    for (Element element : elements) {
      Torrent torrent = new Torrent();
      Element dtElement = element.getElementsByTag("dt").get(0);
      Element strongElement = dtElement.getElementsByTag("strong").get(0);
      String num = strongElement.text();
      torrent.setNum(num);
      Element aElement = dtElement.getElementsByTag("a").get(0);
      String link = aElement.attr("href");
      torrent.setLink(link);
      String desc = aElement.text();
      torrent.setDesc(desc);
      Element ddElement = element.getElementsByTag("dd").get(0);
      // The dd element's spans are positional: span 0 holds the magnet link, and spans 1 to 5 hold
      // add time, size, file count, speed and popularity; a missing span throws and aborts the
      // whole parse.
      String magnet = ddElement.getElementsByTag("span").get(0).getElementsByTag("a").get(0).attr("href");
      String time = ddElement.getElementsByTag("span").get(1).text();
      String size = ddElement.getElementsByTag("span").get(2).text();
      String files = ddElement.getElementsByTag("span").get(3).text();
      String speed = ddElement.getElementsByTag("span").get(4).text();
      String pop = ddElement.getElementsByTag("span").get(5).text();
      torrent.setAddTime(time);
      torrent.setSize(size);
      torrent.setFiles(files);
      torrent.setSpeed(speed);
      torrent.setPopularity(pop);
      torrents.add(torrent);
      // Setting the magnet after the add still reaches the stored torrent, because the list holds
      // the same reference.
      torrent.setMagnet(magnet);
    }
    Element sort = rootDocument.getElementsByClass("search-option").get(0);
    Elements sortElements = sort.getElementsByTag("a");
    for (Element element : sortElements) {
      Sort mySort = new Sort();
      mySort.setSortName(element.text());
      String href = element.attr("href");
      String[] hrefs = href.split("/");
      // The sort id is path segment 6 read as an integer; a non-numeric segment throws
      // NumberFormatException and aborts the whole parse.
      int sortId = Integer.valueOf(hrefs[6]);
      mySort.setSortId(sortId);
      sortList.add(mySort);
    }
    // Selects the same first category element that was read at the top of parse.
    Element categoryElement = rootDocument.getElementsByClass("category").get(0);
    Elements cateElements = categoryElement.getElementsByTag("a");
    for (Element element : cateElements) {
      Category cate = new Category();
      cate.setCateGory(element.text());
      String href = element.attr("href");
      String[] hrefs = href.split("/");
      // Only the first character of path segment 7 is used, so a segment such as 3-1 gives id 3,
      // and ids are limited to the single digits 0 to 9.
      int cateId = Integer.valueOf(hrefs[7].substring(0, 1));
      cate.setCateGoryId(cateId);
      categoryList.add(cate);
    }
    result.setTorrents(torrents);
    result.setSorts(sortList);
    result.setCategories(categoryList);
    return result;
  }

}
