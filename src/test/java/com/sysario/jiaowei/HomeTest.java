/*
 * Exercises the home fragment of a logged-in student's main screen: the subject grid, the news
 * entry and the banner. The Before step idles the main looper so the fragment's view exists before
 * any test reads it. started checks the type of the next intent the main screen launched, consumes
 * it and returns it for checks on its extras.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sysario.jiaowei.activity.KeMuYeActivity;
import com.sysario.jiaowei.activity.WebViewActivity;
import com.sysario.jiaowei.activity.ZhiXunActivity;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class HomeTest extends AppTestCase {

    private MainActivity main;
    private View home;

    @Before
    public void open() throws IOException {
        logIn("13800000001", false);
        main = Robolectric.setupActivity(MainActivity.class);
        // Pending main-thread work must run before the fragment's view can be fetched.
        shadowOf(Looper.getMainLooper()).idle();
        home = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    private Intent started(Class<?> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void subjectTileOpensItsPageAndTheNewsEntryOpensTheNews() {
        GridView grid = home.findViewById(R.id.gridView1);
        assertEquals(9, grid.getCount());
        // Clicks the fifth of the nine tiles, and the page it starts must receive that tile's
        // subject as its title.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals("化学", started(KeMuYeActivity.class).getStringExtra("title"));

        click(home.findViewById(R.id.tv_zhixun));
        started(ZhiXunActivity.class);
    }

    @Test
    public void bannerShowsTheBannerArticlesAndOpensTheTappedOne() {
        LinearLayout box = home.findViewById(R.id.index_bun);
        // The banner view is added only after its data arrives, as the container's only child.
        waitFor(() -> box.getChildCount() == 1);
        ViewPager pager = (ViewPager) ((AdView) box.getChildAt(0)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to the second page without animation, then idles so the pager settles before the
        // touch.
        pager.setCurrentItem(1, false);
        RefreshLayoutTest.idleFor(100);

        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart and sharing one down time, form a tap
        // rather than a swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = started(WebViewActivity.class);
        // The second banner article has id 2, which is appended to the article URL.
        assertEquals(UrlCommon.GET_ZHIXUNLJ + 2, intent.getStringExtra("url"));
        assertEquals("全市初中数学竞赛报名开始", intent.getStringExtra("title"));
    }
}
