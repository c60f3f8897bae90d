/*
 * Loads the URL from the "manget" extra in a WebView and, after each finished page, runs script
 * that passes the whole HTML back through HtmlInterface.showSource. showSource parses the magnet
 * with SearchHandler on the thread the WebView calls it on, treating a parse exception as no
 * magnet, then posts to the main thread. With no magnet it toasts and stays open; otherwise it
 * sets RESULT_OK with the magnet and finishes.
 */
package com.daldeto.wecili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.daldeto.wecili.request.SearchHandler;

/**
 * Shows a result's detail page (extra "manget") and reads its magnet from the page's HTML; it
 * finishes with the magnet in the extra "magnet:".
 */
public class MangetActivity extends Activity {
    /**
     * The name under which the page interface is registered and called by the injected script;
     * tests fetch the interface by it too.
     */
    public static final String JS_NAME = "local_obj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manget);
        WebView webView = findViewById(R.id.wv_manget);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HtmlInterface(), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:window." + JS_NAME + ".showSource(document.documentElement.outerHTML);");
            }
        });
        webView.loadUrl(getIntent().getStringExtra("manget"));
    }

    public class HtmlInterface {
        @JavascriptInterface
        public void showSource(String html) {
            String magnet;
            try {
                magnet = SearchHandler.getInstace().parseManget(html);
            } catch (Exception e) {
                magnet = "";
            }
            // An effectively final copy, as the posted lambda requires.
            String found = magnet;
            WeApplication.postMain(() -> {
                if (TextUtils.isEmpty(found)) {
                    Toast.makeText(MangetActivity.this, "没有找到磁力链接", Toast.LENGTH_SHORT).show();
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("magnet:", found));
                    finish();
                }
            });
        }
    }
}
