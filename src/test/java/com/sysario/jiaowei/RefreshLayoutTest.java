/*
 * Tests the pull-to-refresh layout with synthesized touches and holds the gesture helpers that
 * NewsTest and QuestionBankTest reuse. drag sends down, move and up; pullDown and pullUp fix the
 * distances. idleFor advances the main looper clock so delayed refresh and load callbacks run. The
 * tests check that a long pull down reloads a short list and a pull up on it only toasts. They
 * also check that a second pull during a refresh is dropped, and that short pulls or pulls away
 * from the list's ends do nothing.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.sysario.jiaowei.activity.KeMuYeActivity;
import com.sysario.jiaowei.activity.ZhiXunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** The pull-to-refresh view as the activities set it up (Mode.BOTH, setLoadNoFull(false)). */
public class RefreshLayoutTest extends AppTestCase {

    /** One finger: down at fromY, one move to toY, up there. */
    static void drag(View layout, float fromY, float toY) {
        // All three events share one down time so the layout sees them as a single gesture; their
        // event times step by 50 ms.
        long t = SystemClock.uptimeMillis();
        // The x position is the layout's horizontal centre, and it does not change during the
        // drag.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    static void pullDown(View layout) {
        // 280 px downward; the last test shows that an 80 px drag is too short to count.
        drag(layout, 20, 300);
    }

    static void pullUp(View layout) {
        // The same 280 px, upward.
        drag(layout, 300, 20);
    }

    static void idleFor(long ms) {
        // idleFor runs the messages due within that time on the paused main looper, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Shows the list's last row and lays it out again. */
    static void scrollToEnd(ListView list) {
        // setSelection alone does not lay the list out; the idle lets it lay out, so the last row
        // is really shown, which a pull up needs.
        list.setSelection(list.getCount() - 1);
        idleFor(100);
    }

    private static KeMuYeActivity subjectPage() throws IOException {
        logIn("13800000001", false);
        KeMuYeActivity page = Robolectric.buildActivity(KeMuYeActivity.class,
                new Intent().putExtra("title", "数学")).setup().get();
        ListView list = page.findViewById(R.id.resource_listView);
        // Three rows, fewer than the news page of ten.
        waitFor(() -> list.getCount() == 3);
        return page;
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsAShortList() throws IOException {
        KeMuYeActivity page = subjectPage();
        ListView list = page.findViewById(R.id.resource_listView);
        View layout = page.findViewById(R.id.refresh_resource);
        Object first = list.getItemAtPosition(0);
        pullDown(layout);
        // The refresh result is posted with a delay, so the clock is advanced before waiting for
        // the rows.
        idleFor(2000);
        waitFor(() -> list.getCount() == 3);
        // A different first object shows the rows were replaced by a fresh reply, not kept.
        assertNotSame(first, list.getItemAtPosition(0));
        // The list's translation is back at 0, so it returned to place after the refresh.
        assertEquals(0f, list.getTranslationY(), 0f);

        pullUp(layout);
        idleFor(1000);
        assertEquals("上拉加载", ShadowToast.getTextOfLatestToast());
        settle();
        // The pull up only toasts; the count stays 3, so nothing is appended.
        assertEquals(3, list.getCount());
    }

    @Test
    public void aSecondPullWhileRefreshingIsIgnored() throws IOException {
        KeMuYeActivity page = subjectPage();
        ListView list = page.findViewById(R.id.resource_listView);
        View layout = page.findViewById(R.id.refresh_resource);
        pullDown(layout);
        // The second pull arrives while the first refresh runs; after both delays the list still
        // has 3 rows, not 6.
        pullDown(layout);
        idleFor(2500);
        settle();
        assertEquals(3, list.getCount());
    }

    @Test
    public void shortPullsAndPullsAwayFromTheEndsDoNothing() throws IOException {
        logIn("13800000001", false);
        ZhiXunActivity news = Robolectric.setupActivity(ZhiXunActivity.class);
        ListView list = news.findViewById(R.id.news_listView);
        View layout = news.findViewById(R.id.refresh_news);
        waitFor(() -> list.getCount() == 10);
        Object first = list.getItemAtPosition(0);

        // An 80 px pull is below the threshold, so the list does not move.
        drag(layout, 20, 100);
        assertEquals(0f, list.getTranslationY(), 0f);
        // The list is at its top, so a pull up loads nothing and no toast appears.
        pullUp(layout);
        idleFor(2500);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once the list is scrolled to its end, a pull down must not refresh: the same first item
        // object and the 10 rows remain.
        scrollToEnd(list);
        pullDown(layout);
        idleFor(2500);
        settle();
        assertSame(first, list.getItemAtPosition(0));
        assertEquals(10, list.getCount());
    }
}
