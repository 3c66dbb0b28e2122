/*
 * Loads one page into a WebView, with the address and title read from the starting intent;
 * subclasses change how the content is loaded by overriding load.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseActivity;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // With a WebViewClient set, links tapped in the page open in this WebView instead of an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        load(webView, getIntent().getStringExtra("url"));
    }

    protected void load(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
