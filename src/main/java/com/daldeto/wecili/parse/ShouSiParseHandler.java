/*
 * Turns one torrent site's search-result HTML into a BaseResult, and reads a magnet link from a
 * detail page, both with Jsoup. parse builds three fixed sorts and reads every x-item block into a
 * Torrent that has a description, an absolute link and a translated stats line. It also derives
 * categories by matching each filter button's href against a keyword list. getCate and create turn
 * a matched keyword's list index into a Category id and a Chinese label. Torrents get no magnet in
 * parse; parseManget reads one from a detail page.
 */
package com.daldeto.wecili.parse;

import android.util.Log;

import com.daldeto.wecili.bean.BaseResult;
import com.daldeto.wecili.bean.Sort;
import com.daldeto.wecili.bean.Torrent;
import com.daldeto.wecili.bean.btkitty.Category;
import com.daldeto.wecili.parse.base.BaseParse;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShouSiParseHandler extends BaseParse<BaseResult> {


    /**
     * Takes the text of the first element with class magnet-link, and throws
     * IndexOutOfBoundsException when the page has none.
     */
    @Override
    public String parseManget(String html) {

         Document document =Jsoup.parse(html);
        String magnet =  document.getElementsByClass("magnet-link").get(0).text();
        Log.d("cql",magnet);
        return magnet;
    }

    @Override
    public BaseResult parse(String html) {

        // List order fixes category ids, because create receives a keyword's index as its id:
        // "c=&" becomes 0 and "image" becomes 7. Each keyword is matched as a substring of a
        // button's href.
        List<String> cateList = new ArrayList<>();

            cateList.add("c=&");//全部
            cateList.add("video");//视频
            cateList.add("other");//其他
            cateList.add("music");//音乐
            cateList.add("package");//压缩包
            cateList.add("document");//文件
            cateList.add("software");//软件
            cateList.add("image");//图片


        List<Category> categories = new ArrayList<>();
        List<Sort> sorts = new ArrayList<>();
        List<Torrent> torrents = new ArrayList<>();

        BaseResult baseResult = new BaseResult();
        baseResult.setSorts(sorts);
        baseResult.setCategories(categories);
        baseResult.setTorrents(torrents);

        // Sort ids 0 to 2 follow the order in which the sorts are added to the list below.
        Sort timeSort = new Sort();
        timeSort.setSortId(0);
        timeSort.setSortName("收录时间");


        Sort sizeSort = new Sort();
        sizeSort.setSortId(1);
        sizeSort.setSortName("文件大小");

        Sort rateSort = new Sort();
        rateSort.setSortId(2);
        rateSort.setSortName("相关度");

        // Categories come from the anchors of the first btn-group element, and a page without that
        // class throws at get(0).
        Document document = Jsoup.parse(html);
        //剖析分类
        Element element = document.getElementsByClass("btn-group").get(0);
        Elements elements = element.getElementsByTag("a");
        for (Element linkElement : elements){
            String content = linkElement.attr("href");
            Category category = getCate(content,cateList);
            // Hrefs that match no keyword are skipped, so there can be fewer categories than
            // keywords.
            if (category != null){
                categories.add(category);
            }
        }
        //剖析内容
        sorts.add(timeSort);
        sorts.add(sizeSort);
        sorts.add(rateSort);

        Elements itemElements = document.getElementsByClass("x-item");

        // Each x-item must contain a title and a tail element, or get(0) throws and the whole
        // parse fails.
        for (Element itemElement : itemElements){
            Torrent torrent = new Torrent();
            String desc =itemElement.getElementsByClass("title").get(0).attr("title");
            torrent.setDesc(desc);
            // The title's href is treated as a path and prefixed with a fixed site origin to form
            // the link.
            String link = "http://www.cilisoba.net"+itemElement.getElementsByClass("title").get(0).attr("href");

            String size =itemElement.getElementsByClass("tail").get(0).text();
            size = size.replace("Files","文件数").replace("Total size","文件大小");
            size = size.replace("Total requests","人气").replace("Last access time","收录时间");
            // Plural forms are replaced before singular ones: replacing "day" first would turn "3
            // days" into "3 天s", while this order gives "3 天".
            size = size.replace("days","天").replace("day","天");
            size = size.replace("weeks","周").replace("week","周");
            size = size.replace("hours","小时").replace("hour","小时");
            Log.d("cql",link);
            torrent.setSize(size);

            torrent.setLink(link);
            torrents.add(torrent);
        }
        return baseResult;
    }



    /**
     * Returns a Category for the first keyword, in list order, that content contains, or null if
     * none matches; for example, an href containing "music" gives id 3 and the label 音乐.
     */
    private Category getCate (String content,List<String> cateList){
        Category category = null;
        for (int i = 0; i< cateList.size(); i++){
            if (content.contains(cateList.get(i))){
                category = create(i,cateList.get(i));
                break;
            }
        }
        return category;
    }

    /**
     * Maps a keyword to its Chinese label; a keyword not covered by the switch is kept unchanged
     * as the category name.
     */
    private Category create(int id,String message){
        Category category = new Category();
        category.setCateGoryId(id);
        switch (message){
            case "c=&":
                message = "全部";
                break;
            case "video":
                message = "视频";
                break;
            case "other":
                message = "其他";
                break;
            case "music":
                message = "音乐";
                break;
            case "package":
                message = "压缩包";
                break;
            case "document":
                message = "文件";
                break;
            case "software":
                message = "软件";
                break;
            case "image":
                message = "图片";
                break;
        }
        category.setCateGory(message);
        return category;
    }
}
