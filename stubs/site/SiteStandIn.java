/*
 * Site stand-in: one local server in place of the five torrent-index sites, the ShouSi detail
 * pages, the popular page and the suggestion service, which can't be reached from here. It
 * searches catalogue.tsv for real (keyword, sort, category, ten to a page) and answers each site
 * in the page format that the app's parser for that line reads. HTTP on 127.0.0.1:80, HTTPS on
 * 127.0.0.1:443 (www.sobt8.com, key store keystore.p12); requests are routed by their Host header.
 * The hosts file beside it maps the sites' names to 127.0.0.1.
 * Run alone from the project's root: java stubs/site/SiteStandIn.java
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start reads the tab-separated catalogue into the shared static list, skipping lines that are
 * empty or begin with #, and then binds both servers to handle, so every request reads the list
 * that start filled. handle asks route for a body and answers 404 with the text "not found" when
 * the site.down system property is set, when route returns null or when route throws a
 * RuntimeException. route picks a page builder by the Host header and takes the keyword, page,
 * sort and category from the path, the query or the posted form, as that host's URL shape needs.
 * Each result builder filters and orders the catalogue through search, cuts one page of ten rows
 * through page, and writes those rows in its own markup, formatting fields with helpers such as
 * size and esc.
 */
public class SiteStandIn {
    static final String DIR = "stubs/site/";
    static final char[] PASSWORD = "changeit".toCharArray();
    static final int PAGE_SIZE = 10;
    /** Category names, in the order of BTKITTY's category ids (0 is all). */
    static final List<String> CATEGORIES = Arrays.asList("", "video", "music", "image", "document", "software", "package", "other");
    static final String[] CATEGORY_LABELS = {"全部", "视频", "音乐", "图片", "书籍", "软件", "压缩包", "其他"};
    private static boolean started;

    static class Item {
        String title, hash, category, date;
        long sizeMb;
        int files, popularity;
    }

    static List<Item> catalogue;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Site stand-in running on 127.0.0.1:80 and :443");
    }

    /** Starts the servers once; a second start, or one from another class loader, does nothing. */
    public static synchronized void start() throws Exception {
        if (started) return;
        catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DIR + "catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isEmpty()) continue;
            String[] f = line.split("\t");
            Item item = new Item();
            item.title = f[0];
            item.sizeMb = Long.parseLong(f[1]);
            item.files = Integer.parseInt(f[2]);
            item.date = f[3];
            item.popularity = Integer.parseInt(f[4]);
            item.hash = f[5];
            item.category = f[6];
            catalogue.add(item);
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", SiteStandIn::handle);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", SiteStandIn::handle);
            https.start();
        } catch (BindException alreadyRunning) {
            // served by an earlier start in this machine
        }
        started = true;
    }

    static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(DIR + "keystore.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the providers, and the JDK's TLS classes fail to
        // set themselves up with it: let them do so once without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, 1);
        }
        return context;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        try {
            // A test sets site.down to see the app meet a failing site.
            body = Boolean.getBoolean("site.down") ? null : route(exchange);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String[] p = path.split("/");
        switch (host) {
            case "cnbtkitty.org":
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                return btkitty(params(form).get("keyword"), 1, 0, 0);
            case "cnbtkitty.net": // /search/KEYWORD/PAGE/SORT/CATEGORY.html
                return btkitty(p[2], Integer.parseInt(p[3]), Integer.parseInt(p[4]), Integer.parseInt(p[5].replace(".html", "")));
            case "www.btdidi.org": // /search/KEYWORD/PAGE-SORT.html
                String[] pageSort = p[3].replace(".html", "").split("-");
                return btbook(p[2], Integer.parseInt(pageSort[0]), Integer.parseInt(pageSort[1]));
            case "www.diaosisou.org": // /list/KEYWORD/PAGE/SORT
                return diaosi(p[2], Integer.parseInt(p[3]), p[4]);
            case "www.shousibaocai.net": // /search/KEYWORD/?c=&s=&p=
                return shousi(p[2], query.get("c"), query.get("s"), Integer.parseInt(query.get("p")));
            case "www.cilisoba.net": // /info/HASH
                return detail(p[2]);
            case "www.sobt8.com": // / or /q/KEYWORD.html?sort=&page=
                return path.equals("/") ? popular() : sou8(p[2].replace(".html", ""), query.get("sort"), Integer.parseInt(query.get("page")));
            case "suggestion.baidu.com": // /su?json=1&wd=
                return suggest(query.get("wd"));
            default:
                return null;
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The items whose titles hold the keyword, in category (null or "" for all), sorted by sort. */
    static List<Item> search(String keyword, String category, String sort) {
        String key = keyword.toLowerCase(Locale.ROOT);
        Comparator<Item> order;
        switch (sort) {
            case "size":
                order = Comparator.comparingLong((Item i) -> -i.sizeMb);
                break;
            case "hot":
                order = Comparator.comparingInt((Item i) -> -i.popularity);
                break;
            case "relevance":
                order = Comparator.comparingInt((Item i) -> i.title.toLowerCase(Locale.ROOT).indexOf(key))
                        .thenComparingInt(i -> i.title.length());
                break;
            default:
                order = Comparator.comparing((Item i) -> i.date).reversed();
        }
        return catalogue.stream()
                .filter(i -> i.title.toLowerCase(Locale.ROOT).contains(key))
                .filter(i -> category == null || category.isEmpty() || category.equals(i.category))
                .sorted(order)
                .collect(Collectors.toList());
    }

    static List<Item> page(List<Item> items, int page) {
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    static String size(Item item) {
        return item.sizeMb >= 1024 ? String.format(Locale.ROOT, "%.2f GB", item.sizeMb / 1024.0) : item.sizeMb + " MB";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /** BTKITTY: sorts 0 time, 1 size, 2 popularity; category ids are CATEGORIES' indices. */
    static String btkitty(String keyword, int page, int sort, int category) {
        String[] sorts = {"time", "size", "hot"};
        String[] sortLabels = {"收录时间", "文件大小", "人气"};
        String base = "http://cnbtkitty.net/search/" + esc(keyword) + "/1/";
        StringBuilder b = new StringBuilder("<div class=\"category\">");
        for (int c = 0; c < CATEGORIES.size(); c++) {
            b.append("<a").append(c == category ? " class=\"select\"" : "").append(" href=\"").append(base)
                    .append(sort).append('/').append(c).append(".html\">").append(CATEGORY_LABELS[c]).append("</a>");
        }
        b.append("</div><div class=\"search-option\">");
        for (int s = 0; s < sorts.length; s++) {
            b.append("<a href=\"").append(base).append(s).append('/').append(category).append(".html\">")
                    .append(sortLabels[s]).append("</a>");
        }
        b.append("</div>");
        int num = (page - 1) * PAGE_SIZE;
        for (Item i : page(search(keyword, CATEGORIES.get(category), sorts[sort]), page)) {
            b.append("<dl class=\"list-con\"><dt><strong>").append(++num).append("</strong><a href=\"http://cnbtkitty.net/t/")
                    .append(i.hash).append(".html\">").append(esc(i.title)).append("</a></dt><dd>")
                    .append("<span><a href=\"magnet:?xt=urn:btih:").append(i.hash).append("\">磁力链接</a></span>")
                    .append("<span>收录时间:").append(i.date).append("</span><span>文件大小:").append(size(i))
                    .append("</span><span>文件数:").append(i.files).append("</span><span>速度:快</span><span>人气:")
                    .append(i.popularity).append("</span></dd></dl>");
        }
        return html(b.toString());
    }

    /** BTBOOK: sorts 1 time, 2 size, 3 popularity; the title is written by a script call. */
    static String btbook(String keyword, int page, int sort) {
        String[] sorts = {"time", "time", "size", "hot"};
        StringBuilder b = new StringBuilder("<div id=\"wall\">");
        for (Item i : page(search(keyword, null, sorts[sort]), page)) {
            String encoded = URLEncoder.encode(i.title, StandardCharsets.UTF_8).replace("+", "%20");
            b.append("<div class=\"search-item\"><div class=\"item-title\"><h3><a href=\"/bt/").append(i.hash)
                    .append(".html\"><script>document.write(decodeURIComponent(\"").append(encoded)
                    .append("\"))</script></a></h3></div><div class=\"item-bar\"><span>").append(i.category)
                    .append("</span><span>").append(i.date).append("</span><span>").append(size(i))
                    .append("</span><span>").append(i.popularity).append("</span></div></div>");
        }
        return html(b.append("</div>").toString());
    }

    /** DIAOSI: sorts time_d, size_d, rala_d (relevance). */
    static String diaosi(String keyword, int page, String sort) {
        String order = sort.equals("size_d") ? "size" : sort.equals("rala_d") ? "relevance" : "time";
        StringBuilder b = new StringBuilder("<ul class=\"mlist\">");
        for (Item i : page(search(keyword, null, order), page)) {
            b.append("<li><div class=\"T1\"><a href=\"/info/").append(i.hash).append("\">").append(esc(i.title))
                    .append("</a></div><dl class=\"BotInfo\"><dt><span>").append(size(i)).append("</span><span>")
                    .append(i.files).append("</span><span>").append(i.date).append("</span><span>")
                    .append(i.popularity).append("</span></dt></dl></li>");
        }
        return html(b.append("</ul>").toString());
    }

    /** ShouSi: c is a category name or empty, s create_time, length or relavance. */
    static String shousi(String keyword, String category, String sort, int page) {
        String order = "length".equals(sort) ? "size" : "relavance".equals(sort) ? "relevance" : "time";
        String[] names = {"", "video", "other", "music", "package", "document", "software", "image"};
        StringBuilder b = new StringBuilder("<div class=\"btn-group\">");
        for (String name : names) {
            b.append("<a href=\"/search/").append(esc(keyword)).append("/?c=").append(name).append("&amp;s=")
                    .append(sort).append("\">").append(name.isEmpty() ? "all" : name).append("</a>");
        }
        b.append("</div>");
        for (Item i : page(search(keyword, category, order), page)) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(i.date), LocalDate.now());
            b.append("<div class=\"x-item\"><a class=\"title\" href=\"/info/").append(i.hash).append("\" title=\"")
                    .append(esc(i.title)).append("\">").append(esc(i.title)).append("</a><div class=\"tail\">Files: ")
                    .append(i.files).append(" Total size: ").append(size(i)).append(" Total requests: ")
                    .append(i.popularity).append(" Last access time: ").append(days)
                    .append(days == 1 ? " day" : " days").append("</div></div>");
        }
        return html(b.toString());
    }

    /** A ShouSi detail page, with its magnet in .magnet-link. */
    static String detail(String hash) {
        for (Item i : catalogue) {
            if (i.hash.equals(hash)) {
                return html("<h2>" + esc(i.title) + "</h2><div class=\"magnet-link\">magnet:?xt=urn:btih:" + i.hash + "</div>");
            }
        }
        return null;
    }

    /** SOU8: sorts time, hits (popularity), size. */
    static String sou8(String keyword, String sort, int page) {
        String order = "hits".equals(sort) ? "hot" : "size".equals(sort) ? "size" : "time";
        StringBuilder b = new StringBuilder();
        for (Item i : page(search(keyword, null, order), page)) {
            b.append("<div class=\"search-item\"><div class=\"item-title\"><a href=\"/torrent/").append(i.hash)
                    .append(".html\">").append(esc(i.title)).append("</a></div><div class=\"item-bar\"><span>")
                    .append(i.date).append("</span><span>").append(size(i)).append("</span><span>")
                    .append(i.popularity).append("</span></div></div>");
        }
        return html(b.toString());
    }

    /** The popular page: the first word of the most popular titles, one li with a link each. */
    static String popular() {
        Set<String> words = catalogue.stream().sorted(Comparator.comparingInt((Item i) -> -i.popularity))
                .map(i -> i.title.split(" ")[0]).collect(Collectors.toCollection(LinkedHashSet::new));
        StringBuilder b = new StringBuilder("<ul>");
        words.stream().limit(8).forEach(w -> b.append("<li><a href=\"/q/").append(esc(w)).append(".html\">")
                .append(esc(w)).append("</a></li>"));
        return html(b.append("</ul>").toString());
    }

    /** Suggestions: the titles' words that start with word, then the titles that contain it. */
    static String suggest(String word) {
        String key = word.toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        for (Item i : catalogue) {
            for (String w : i.title.split(" ")) {
                if (w.toLowerCase(Locale.ROOT).startsWith(key)) found.add(w);
            }
        }
        for (Item i : catalogue) {
            if (i.title.toLowerCase(Locale.ROOT).contains(key)) found.add(i.title);
        }
        String list = found.stream().limit(10).map(s -> "\"" + s.replace("\"", "\\\"") + "\"").collect(Collectors.joining(","));
        return "window.baidu.sug({\"q\":\"" + word.replace("\"", "\\\"") + "\",\"p\":false,\"s\":[" + list + "]});";
    }
}
