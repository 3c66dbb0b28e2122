/*
 * Exercises the news list. Before each test a student logs in and the test waits for the first
 * page of ten articles. The tests cover a pull up that appends the next page, a search started
 * with the Enter key, a blank search that is refused, and a tap that opens an article in the web
 * view. Rows are read back as the list's item beans, whose title getter is getAtitle.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.sysario.jiaowei.activity.WebViewActivity;
import com.sysario.jiaowei.activity.ZhiXunActivity;
import com.sysario.jiaowei.model.Bunner;
import com.sysario.jiaowei.utils.UrlCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class NewsTest extends AppTestCase {

    /**
     * Set afresh by open before each test, as is the list below.
     */
    private ZhiXunActivity news;
    private ListView list;

    @Before
    public void open() throws IOException {
        logIn("13800000001", false);
        news = Robolectric.setupActivity(ZhiXunActivity.class);
        list = news.findViewById(R.id.news_listView);
        // Ten is the size of the first page.
        waitFor(() -> list.getCount() == 10);
    }

    private String title(int position) {
        return ((Bunner.ResultBean.ListBean) list.getItemAtPosition(position)).getAtitle();
    }

    /** Types into the search box and presses Enter. */
    private void search(String text) {
        EditText box = news.findViewById(R.id.ed_shousuo);
        box.setText(text);
        // setCurrentFocus tells Robolectric which view has focus, since no real window grants it.
        shadowOf(news).setCurrentFocus(box); // the box being typed in has the focus
        // Both the down and the up event are sent, as a real key press would do, so a listener
        // reacting to either one fires.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void firstPageThenPullUpAppendsTheNextPage() {
        assertEquals("2026年中考报名工作通知", title(0));
        // A pull up only counts at the end of the list, so the last row is shown first.
        RefreshLayoutTest.scrollToEnd(list);
        RefreshLayoutTest.pullUp(news.findViewById(R.id.refresh_news));
        RefreshLayoutTest.idleFor(1000);
        assertEquals("上拉加载", ShadowToast.getTextOfLatestToast());
        // 12 is the first page of 10 plus the 2 articles on the second page.
        waitFor(() -> list.getCount() == 12);
        assertEquals("寒假放假时间及假期作业安排", title(11));
    }

    @Test
    public void searchShowsOnlyMatchingTitles() {
        search("数学");
        // the list is scrolled before the reply lands: it must already know its rows are gone
        RefreshLayoutTest.drag(news.findViewById(R.id.refresh_news), 200, 20);
        waitFor(() -> list.getCount() == 2);
        // Both remaining titles contain the search term.
        assertTrue(title(0).contains("数学") && title(1).contains("数学"));
    }

    @Test
    public void anEmptySearchAsksForInput() {
        // Spaces only: the input counts as empty, so it is trimmed before the check.
        search("  ");
        assertEquals("输入框为空，请输入", ShadowToast.getTextOfLatestToast());
        // After settling the list still has its 10 rows, so no search request replaced them.
        settle();
        assertEquals(10, list.getCount());
    }

    @Test
    public void aRowOpensItsArticle() {
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is the article base plus the tapped item's id, which is 5 for row 1 in the stub
        // data.
        assertEquals(UrlCommon.GET_ZHIXUNLJ + 5, intent.getStringExtra("url"));
        assertEquals("中考体育考试项目调整说明", intent.getStringExtra("title"));
    }
}
