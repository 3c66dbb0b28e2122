/*
 * Covers the two paper lists reached from the Me tab, which share one activity. openFromMeTab
 * stores attempts on the server, opens the list from the chosen row with the very intent the tap
 * produced, and waits for its rows. The tests then read the adapter and the laid-out rows, tap a
 * row and check the extras handed to the details screen. The error book and the answer book differ
 * in title and in the details title they pass on. Load-more and refresh are driven by calling the
 * activity's listener methods directly.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sysario.jiaowei.activity.MyErrorActivity;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.adapter.MyErrorAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** 我的错题 and 我的答题: the papers the student has taken. */
public class MyErrorTest extends AppTestCase {

    /** Logs 张三 in with papers 1 and 2 taken (2 last) and 李四 with paper 3, then taps a row of the Me tab. */
    private static MyErrorActivity openFromMeTab(int row) throws IOException {
        logIn("13800000001", false);
        saveAttempt(1, 1, "6.0", "95", AnalysisTest.ZHANG_SAN_PAPER_1);
        saveAttempt(1, 2, "2.0", "40", "{\"1\":{\"answer\":\"0\",\"isRight\":\"0\"}}");
        // This third attempt belongs to the other user; the wait for exactly two rows below fails
        // if it leaks into the list.
        saveAttempt(2, 3, "2.0", "40", "{\"1\":{\"answer\":\"1\",\"isRight\":\"2\"}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(row));
        // The tap only records the intent; building the activity from that same intent carries
        // over the extras that tell the screen which book it is.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyErrorActivity.class.getName(), started.getComponent().getClassName());
        MyErrorActivity list = Robolectric.buildActivity(MyErrorActivity.class, started).setup().get();
        // Rows come from an asynchronous server reply, so the count is polled rather than read
        // once.
        waitFor(() -> rows(list).getCount() == 2);
        return list;
    }

    private static MyErrorAdapter rows(MyErrorActivity list) {
        return (MyErrorAdapter) ((ListView) list.findViewById(R.id.listView)).getAdapter();
    }

    private static Intent tap(MyErrorActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        // Passing the child view and its position makes the list's item-click listener run as it
        // would on a real touch.
        view.performItemClick(view.getChildAt(position), position, position);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(MyErrorDetailsActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void errorBookListsTheTakenPapersAndOpensTheirErrorAnalysis() throws IOException {
        MyErrorActivity list = openFromMeTab(R.id.ll_person_error);
        assertEquals("我的错题", list.getTitle().toString());
        // Row 0 holds the paper taken last, so the list is newest first.
        assertEquals("数学基础小测", rows(list).getItem(0).getDescr());
        ListView view = (ListView) list.findViewById(R.id.listView);
        assertEquals("第一次数学挑战赛", AnalysisTest.text(view.getChildAt(1), R.id.tv_error_descr));
        assertEquals("数学    李老师", AnalysisTest.text(view.getChildAt(1), R.id.tv_error_info));
        // The score text is the saved "6.0" with a label prefix.
        assertEquals("得分:6.0", AnalysisTest.text(view.getChildAt(1), R.id.tv_error_score));

        Intent details = tap(list, 1);
        assertEquals(1, details.getIntExtra("challengeId", 0));
        assertEquals("错题解析", details.getStringExtra("title"));
        assertEquals("第一次数学挑战赛", details.getStringExtra("challengeName"));
        // A student login yields "NO" here; the details screen uses this extra to tell the roles
        // apart.
        assertEquals("NO", details.getStringExtra("isTeacher"));
    }

    @Test
    public void answerBookOpensTheFullAnalysis() throws IOException {
        MyErrorActivity list = openFromMeTab(R.id.ll_person_answer);
        assertEquals("我的答题", list.getTitle().toString());
        Intent details = tap(list, 0);
        // Row 0 of the answer book is also the paper taken last, matching the error book's order.
        assertEquals(2, details.getIntExtra("challengeId", 0));
        assertEquals("全部解析", details.getStringExtra("title"));
    }

    @Test
    public void loadingMoreAndRefreshingRepeatNoRow() throws IOException {
        MyErrorActivity list = openFromMeTab(R.id.ll_person_error);
        // onLoad is called directly, without a pull gesture; its toast only appears after a
        // one-second idle, so the load is posted with a delay.
        list.onLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("上拉加载", ShadowToast.getTextOfLatestToast());
        // After the load settles the count is still 2: the next page adds nothing, so no row is
        // repeated.
        settle();
        assertEquals(2, rows(list).getCount());

        list.onRefresh();
        // The refresh is delayed too; waiting for any rows and then settling lets the whole reply
        // land, so a refresh that appended instead of replacing would show 4 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(list).getCount() > 0);
        settle();
        assertEquals(2, rows(list).getCount());
    }
}
