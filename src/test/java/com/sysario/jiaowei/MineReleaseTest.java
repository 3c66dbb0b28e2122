/*
 * Checks the teacher's published-papers list reached from the Me tab. One attempt by user 1 on
 * paper 2 makes that paper's count read one. Each row badges whether its paper is running or has
 * ended, and tapping a paper opens its full analysis showing the same name.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysario.jiaowei.activity.mine.MineReleaseActivity;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.xutils.ex.DbException;

import java.io.IOException;

/** 我的发布: the teacher's published papers. */
public class MineReleaseTest extends AppTestCase {

    @Before
    @After
    public void dropAnswerRows() throws DbException {
        // Running both before and after each test keeps stored answer rows from leaking into other
        // tests.
        AnalysisTest.noAnswerRows();
    }

    /** The row's badge: mipmap.mark_focus while its paper runs, mipmap.mark once it has ended, 0 before the time is known. */
    static int badge(View row) {
        Drawable shown = ((ImageView) row.findViewById(R.id.imageovre)).getDrawable();
        // getCreatedFromResId gives the resource id the drawable was built from, so the badge is
        // compared by resource id, and a missing image gives 0.
        return shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
    }

    @Test
    public void publishedPapersOpenTheirAnalysisWithTheirName() throws IOException {
        // User 1's single attempt on paper 2 yields the attempted count on the second row.
        saveAttempt(1, 2, "2.0", "40", "{\"1\":{\"answer\":\"0\",\"isRight\":\"0\"}}");
        logIn("13900000001", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.ll_teacherpull));
        MineReleaseActivity mine = Robolectric.buildActivity(MineReleaseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("我的发布", mine.getTitle().toString());
        ListView list = (ListView) mine.findViewById(R.id.lv_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("数学基础小测", AnalysisTest.text(list.getChildAt(1), R.id.tv_descr));
        assertEquals("1人已挑战", AnalysisTest.text(list.getChildAt(1), R.id.tv_do_number));
        // Rows bound one after the other each get their own badge: the server, held, answers no
        // time request until both are bound.
        View running;
        View ended;
        synchronized (server) {
            // Both rows are bound straight from the adapter, not taken from the list's children,
            // so they exist independently of layout.
            running = list.getAdapter().getView(0, null, list);
            ended = list.getAdapter().getView(1, null, list);
        }
        // Badges stay 0 until the time replies land after the lock is released.
        waitFor(() -> badge(running) != 0 && badge(ended) != 0);
        assertEquals(R.mipmap.mark_focus, badge(running));
        assertEquals(R.mipmap.mark, badge(ended));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyErrorDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("challengeId", 0));
        assertEquals("全部解析", started.getStringExtra("title"));
        // The analysis screen built from that intent must show the same paper name on its first
        // page.
        MyErrorDetailsActivity a = AnalysisTest.open(started);
        assertEquals("数学基础小测", AnalysisTest.text(AnalysisTest.page(a, 0), R.id.test_name));
    }
}
