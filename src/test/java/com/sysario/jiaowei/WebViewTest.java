/*
 * Checks the two web screens, which both show the title extra in home_title. WebViewActivity loads
 * the url extra as a URL. WebViewHtmlActivity loads the same extra as HTML data with the server
 * base URL, so relative image paths resolve against the server.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysario.jiaowei.activity.WebViewActivity;
import com.sysario.jiaowei.activity.WebViewHtmlActivity;
import com.sysario.jiaowei.utils.UrlCommon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTestCase {

    @Test
    public void loadsTheUrlUnderTheTitle() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", UrlCommon.GET_ZHIXUNLJ + 4).putExtra("title", "2026年中考报名工作通知")).setup().get();
        // ShadowWebView records the last URL given to loadUrl, so the check needs no network.
        assertEquals(UrlCommon.GET_ZHIXUNLJ + 4, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("2026年中考报名工作通知", ((TextView) page.findViewById(R.id.home_title)).getText().toString());
    }

    @Test
    public void showsTheGivenHtmlWithServerRelativeImages() {
        String html = "<p>光路图</p><img src=\"/upload/q/1.png\">";
        WebViewHtmlActivity page = Robolectric.buildActivity(WebViewHtmlActivity.class, new Intent()
                .putExtra("url", html).putExtra("title", "光的反射定律")).setup().get();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        assertEquals(html, loaded.data);
        // With BASIC_URL_C as the base, a src such as /upload/q/1.png resolves against that
        // server.
        assertEquals(UrlCommon.BASIC_URL_C, loaded.baseUrl);
        assertEquals("text/html", loaded.mimeType);
        assertEquals("光的反射定律", ((TextView) page.findViewById(R.id.home_title)).getText().toString());
    }
}
