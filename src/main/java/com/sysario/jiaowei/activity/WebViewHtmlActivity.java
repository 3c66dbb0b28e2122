/*
 * Treats the "url" extra as HTML markup rather than an address, rendering it as UTF-8 with
 * BASIC_URL_C as the base for relative links.
 */
package com.sysario.jiaowei.activity;

import android.webkit.WebView;

import com.sysario.jiaowei.utils.UrlCommon;

/**
 * Shows the HTML given in the "url" extra; its relative image paths resolve against the server.
 */
public class WebViewHtmlActivity extends WebViewActivity {

    @Override
    protected void load(WebView webView, String html) {
        webView.loadDataWithBaseURL(UrlCommon.BASIC_URL_C, html, "text/html", "utf-8", null);
    }
}
