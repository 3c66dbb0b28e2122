/*
 * Checks two screens opened from the student profile. The personal ranking screen fills a header
 * with the student's standing and lists the student's attempts, both from server replies. The
 * answer-situation screen sizes its chart from the display width. Each test first taps the profile
 * row and checks which activity was started, then sets that activity up directly.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.MineTabTest.started;
import static com.sysario.jiaowei.MineTabTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sysario.jiaowei.activity.MyRankingActivity;
import com.sysario.jiaowei.activity.mine.AnswerSituationActivity;
import com.sysario.jiaowei.activity.mine.MineMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MyRankingTest extends AppTestCase {

    @Test
    public void myRankingShowsMyStandingAndMyAttempts() throws IOException {
        // Another attempt on the same paper with the higher score 9 is saved first, so the
        // logged-in student's 8 ranks second.
        saveAttempt(2, 1, "9", "60", "{}");
        saveAttempt(1, 1, "8", "95", "{}");
        logIn("13800000001", false);
        MineMsgActivity profile = Robolectric.setupActivity(MineMsgActivity.class);
        click(profile.findViewById(R.id.ll_my_ranking));
        assertEquals(MyRankingActivity.class.getName(), started(profile));

        MyRankingActivity screen = Robolectric.setupActivity(MyRankingActivity.class);
        View root = screen.getWindow().getDecorView();
        // The header is filled by a server reply, so the test waits until the ranking field has
        // text.
        waitFor(() -> !text(root, R.id.tv_ranking).isEmpty());
        // The 95 stored with the attempt is shown as 00:01:35, that is 95 seconds as hours,
        // minutes and seconds.
        assertEquals("2|00:01:35|张三|初二(3)班", text(root, R.id.tv_ranking) + "|" + text(root, R.id.tv_time)
                + "|" + text(root, R.id.tv_name) + "|" + text(root, R.id.tv_num));
        ListAdapter list = ((ListView) screen.findViewById(R.id.lv_list)).getAdapter();
        // One row, because only the student's own attempt belongs in this list.
        assertEquals(1, list.getCount());
        // getView with a fresh parent builds the row directly, without waiting for the ListView to
        // lay its children out.
        View row = list.getView(0, null, new FrameLayout(screen));
        assertEquals("第一次数学挑战赛|8.0分|第2名", text(row, R.id.tv_rank_descr) + "|"
                + text(row, R.id.tv_rank_score) + "|" + text(row, R.id.tv_rank_place));
    }

    @Test
    public void answerAnalysisSizesItsChartToThreeFifthsOfTheWidth() throws IOException {
        logIn("13800000001", false);
        MineMsgActivity profile = Robolectric.setupActivity(MineMsgActivity.class);
        click(profile.findViewById(R.id.ll_answer_situation));
        assertEquals(AnswerSituationActivity.class.getName(), started(profile));
        AnswerSituationActivity screen = Robolectric.setupActivity(AnswerSituationActivity.class);
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        // The expected height uses the same integer order as the screen, dividing first: a width
        // of 480 gives 480 / 5 = 96, then 96 * 3 = 288.
        assertEquals(width / 5 * 3, screen.findViewById(R.id.panelDountChart).getLayoutParams().height);
    }
}
