/*
 * Tests the challenge end screen for paper 1. Attempts are saved directly on the server, and the
 * screen is opened with only challengeId 1. The test then reads the score, rank and summary the
 * screen shows before following its ranking and two analysis buttons. With no saved attempt for
 * the logged-in user, the screen is expected to toast and finish.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.activity.testPaper.ChallengeEndActivity;
import com.sysario.jiaowei.activity.testPaper.MineRankingActivity;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.MyRankBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class ChallengeEndTest extends AppTestCase {

    /** Saves an attempt of paper 1 as the app's submit does. */
    static void attempt(String userId, String score, String seconds) throws IOException {
        // The answers JSON holds one question, and score and seconds pass through as given, so
        // each caller's score decides the ranking.
        saveAttempt(Integer.parseInt(userId), 1, score, seconds, "{\"1\":{\"answer\":\"1\",\"isRight\":\"2\"}}");
    }

    private static ChallengeEndActivity open() {
        // The intent carries only the id, while the expected name comes from this static field, so
        // it is set before the activity is built and stays set afterwards.
        General.CHALLENGE_NAME = TestPaperTest.PAPER1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeEndActivity.class).putExtra("challengeId", 1);
        return Robolectric.buildActivity(ChallengeEndActivity.class, intent).setup().get();
    }

    private static String text(ChallengeEndActivity end, int id) {
        return ((TextView) end.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersScoreTimeAndRankAndOpensRankingAndAnalyses() throws IOException {
        logIn("13800000001", false);
        // User 2 scores 10.0 and user 1 scores 8.0, so the logged-in user 1 is expected in second
        // place.
        attempt("2", "10.0", "50");
        attempt("1", "8.0", "95");
        ChallengeEndActivity end = open();
        // The score text is filled only after the server replies, so this waits for it before
        // reading the other fields.
        waitFor(() -> text(end, R.id.challenge_test_score).equals("8.0分"));
        assertEquals(TestPaperTest.PAPER1, text(end, R.id.test_name));
        assertEquals("第2名", text(end, R.id.challenge_test_ranking));
        assertEquals(View.VISIBLE, end.findViewById(R.id.iv_ranking).getVisibility());
        // 95 seconds shows as 00:01:35. The submit time that follows varies, so only the prefix is
        // compared.
        assertTrue(text(end, R.id.test_centent).startsWith(TestPaperTest.PAPER1 + "\n总分:8.0分\n用时:00:01:35\n提交时间:"));

        click(end.findViewById(R.id.ranking));
        Intent ranking = shadowOf(end).getNextStartedActivity();
        assertEquals(MineRankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(1, ranking.getIntExtra("challengeId", 0));
        // The rank bean passed to the ranking screen carries the rank, "2", as its JSON data
        // string.
        assertEquals("2", ((MyRankBean) ranking.getSerializableExtra("myRankBean")).getResult().getJsonData());
        // The two arrays are index-aligned: each analysis button id with the title its intent must
        // carry.
        String[] buttons = {"错题解析", "全部解析"};
        int[] ids = {R.id.challenge_wrong_analyze, R.id.challenge_all_analyze_bg};
        for (int i = 0; i < 2; i++) {
            click(end.findViewById(ids[i]));
            Intent analysis = shadowOf(end).getNextStartedActivity();
            assertEquals(MyErrorDetailsActivity.class.getName(), analysis.getComponent().getClassName());
            assertEquals(buttons[i], analysis.getStringExtra("title"));
            assertEquals("NO", analysis.getStringExtra("isTeacher"));
            assertEquals(1, analysis.getIntExtra("challengeId", 0));
            assertEquals(TestPaperTest.PAPER1, analysis.getStringExtra("challengeName"));
        }
    }

    @Test
    public void withoutASavedAttemptItSaysSoAndCloses() throws IOException {
        logIn("13800000001", false);
        ChallengeEndActivity end = open();
        // Finishing happens only after the failed lookup returns, so this waits rather than
        // checking at once.
        waitFor(end::isFinishing);
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
    }
}
