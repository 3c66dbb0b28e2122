/*
 * Saves three scored attempts for challenge 1, then opens the teacher's paper-analysis screen on
 * it. The left tab lists the attempts in rank order, and the right tab shows a grid of each
 * question's right-answer rate. Switching tabs back and forth must rebuild the same list and grid.
 * Loading more ranks must add no attempt twice.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.sysario.jiaowei.activity.mine.TeacherTestPaperActivity;
import com.sysario.jiaowei.adapter.TeacherRankAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 试卷分析: every attempt in rank order, and each question's rate of right answers. */
public class TeacherPaperTest extends AppTestCase {

    private static TeacherTestPaperActivity open() throws IOException {
        logIn("13900000001", true);
        // All three attempts are saved before the screen opens. The first and third share one
        // answer set and a score of 6.0, while the second scores 12.0 with its own answers.
        saveAttempt(1, 1, "6.0", "95", AnalysisTest.ZHANG_SAN_PAPER_1);
        saveAttempt(2, 1, "12.0", "200", "{\"1\":{\"answer\":\"1\",\"isRight\":\"2\"},"
                + "\"2\":{\"answer\":\"02\",\"isRight\":\"2\"},\"3\":{\"answer\":\"2\",\"isRight\":\"2\"},"
                + "\"4\":{\"answer\":\"1\",\"isRight\":\"2\"},\"5\":{\"answer\":\"1\",\"isRight\":\"2\"},"
                + "\"6\":{\"answer\":\"/upload/answer/a.jpeg\",\"isRight\":\"3\"}}");
        saveAttempt(3, 1, "6.0", "80", AnalysisTest.ZHANG_SAN_PAPER_1);
        TeacherTestPaperActivity paper = Robolectric.buildActivity(TeacherTestPaperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherTestPaperActivity.class).putExtra("challengeId", 1))
                .setup().get();
        // Returns only once all three attempts are in the adapter, so every test starts from the
        // full list.
        waitFor(() -> ranks(paper).getCount() == 3);
        return paper;
    }

    private static TeacherRankAdapter ranks(TeacherTestPaperActivity paper) {
        return (TeacherRankAdapter) ((ListView) paper.findViewById(R.id.lv_list)).getAdapter();
    }

    /**
     * Names come from the adapter, not from views, so rows off screen count too. The result is in
     * List.toString form, such as [a, b, c].
     */
    private static String names(TeacherTestPaperActivity paper) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ranks(paper).getCount(); i++) {
            names.add(ranks(paper).getItem(i).getUserName());
        }
        return names.toString();
    }

    /**
     * Only grid cells already created as views are read, each as number:rate such as 1:33%, so
     * callers wait for six children first.
     */
    private static String rates(TeacherTestPaperActivity paper) {
        GridView grid = (GridView) paper.findViewById(R.id.myGridView);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(AnalysisTest.text(grid.getChildAt(i), R.id.tv_rate_num) + ":"
                    + AnalysisTest.text(grid.getChildAt(i), R.id.tv_rate));
        }
        return cells.toString();
    }

    @Test
    public void ranksThenRatesThenRanksAgain() throws IOException {
        TeacherTestPaperActivity paper = open();
        assertEquals("试卷分析", paper.getTitle().toString());
        assertEquals("[李四, 王五, 张三]", names(paper));
        View first = ((ListView) paper.findViewById(R.id.lv_list)).getChildAt(0);
        // The top row is the one attempt saved with 12.0, above the two saved with 6.0.
        assertEquals("12.0分", AnalysisTest.text(first, R.id.tv_score));

        click(paper.findViewById(R.id.rbtn_right));
        waitFor(() -> ((GridView) paper.findViewById(R.id.myGridView)).getChildCount() == 6);
        assertEquals(View.GONE, paper.findViewById(R.id.refresh_resource).getVisibility());
        // With three attempts, a question that one of them got right shows 33%, and one that all
        // three got right shows 100%.
        assertEquals("[1:33%, 2:33%, 3:100%, 4:33%, 5:100%, 6:0%]", rates(paper));

        click(paper.findViewById(R.id.rbtn_left));
        waitFor(() -> ranks(paper).getCount() > 0);
        // waitFor only proves that some rows arrived, so settle runs before the whole list is
        // compared.
        settle();
        assertEquals(View.GONE, paper.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("[李四, 王五, 张三]", names(paper));

        click(paper.findViewById(R.id.rbtn_right));
        settle();
        // The same six cells must come back on the second visit, not a grid with cells added or
        // doubled.
        assertEquals("[1:33%, 2:33%, 3:100%, 4:33%, 5:100%, 6:0%]", rates(paper));
    }

    @Test
    public void loadingMoreRanksRepeatsNoAttempt() throws IOException {
        TeacherTestPaperActivity paper = open();
        // onLoad is called directly. After a second of looper time the list must still hold just
        // the three attempts, so a further page must not append any of them again.
        paper.onLoad();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("[李四, 王五, 张三]", names(paper));
    }
}
