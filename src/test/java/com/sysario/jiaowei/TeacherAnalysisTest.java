/*
 * Follows a teacher from a subject's challenge list into the first challenge's answer key and then
 * to its ranking screen. The key must show the right option while hiding the answer block and the
 * topic card, and its ranking link must carry the challenge id. Stored answer rows are dropped
 * around each test.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sysario.jiaowei.activity.KeMuChallgeActivity;
import com.sysario.jiaowei.activity.mine.TeacherTestPaperActivity;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.xutils.ex.DbException;

import java.io.IOException;

/** A teacher's analysis of a paper: the answer key, without a student's answers. */
public class TeacherAnalysisTest extends AppTestCase {

    @Before
    @After
    public void dropAnswerRows() throws DbException {
        AnalysisTest.noAnswerRows();
    }

    @Test
    public void subjectChallengeOpensTheAnswerKeyByNameAndItsRanking() throws IOException {
        logIn("13900000001", true);
        KeMuChallgeActivity challenges = Robolectric.buildActivity(KeMuChallgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeMuChallgeActivity.class).putExtra("title", "数学")).setup().get();
        ListView list = (ListView) challenges.findViewById(R.id.lv_list);
        // The adapter is set only once the list has loaded, so it is checked for null before
        // counting its two rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(challenges).getNextStartedActivity();
        assertEquals("第一次数学挑战赛", started.getStringExtra("challengeName"));
        assertEquals("全部解析", started.getStringExtra("title"));

        // The intent is only read from the shadow, not launched, so AnalysisTest.open builds the
        // analysis screen from it.
        MyErrorDetailsActivity a = AnalysisTest.open(started);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_see_ranking).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.topic_card).getVisibility());
        View first = AnalysisTest.page(a, 0);
        assertEquals("第一次数学挑战赛", AnalysisTest.text(first, R.id.test_name));
        // The first page's counter reads 1/6 and its right-answer field reads B.
        assertEquals("1/6", AnalysisTest.text(first, R.id.text));
        assertEquals("B", AnalysisTest.text(first, R.id.tv_right));
        assertEquals(View.GONE, first.findViewById(R.id.ll_answer).getVisibility());

        click(a.findViewById(R.id.tv_see_ranking));
        Intent ranking = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherTestPaperActivity.class.getName(), ranking.getComponent().getClassName());
        // The default 0 makes a missing challengeId extra fail, since 1 is expected.
        assertEquals(1, ranking.getIntExtra("challengeId", 0));
    }
}
