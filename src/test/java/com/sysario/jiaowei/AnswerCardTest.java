/*
 * Tests of the answer card, DatiCardActivity, opened from a running paper built by
 * TestPaperTest.openTest. A tap on the paper's card button only records an intent, and openCard
 * builds the card from it. Tapping a number closes the card and moves the paper's pagers; commit
 * scores and posts the answers, which a test then reads back from the server.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.TestPaperTest.choose;
import static com.sysario.jiaowei.TestPaperTest.options;
import static com.sysario.jiaowei.TestPaperTest.subOptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysario.jiaowei.activity.testPaper.ArrayListFragment;
import com.sysario.jiaowei.activity.testPaper.ChallengeEndActivity;
import com.sysario.jiaowei.activity.testPaper.DatiCardActivity;
import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AnswerCardTest extends AppTestCase {

    /**
     * Kept so close() can destroy the paper even when an assertion fails partway.
     */
    private ActivityController<TestPaperActivity> test;

    @After
    public void close() {
        if (test != null) test.destroy();
    }

    /** Taps the test's card button and opens the card it asks for. */
    static DatiCardActivity openCard(TestPaperActivity activity) {
        click(activity.findViewById(R.id.topic_card));
        Intent card = shadowOf(activity).getNextStartedActivity();
        DatiCardActivity result = Robolectric.buildActivity(DatiCardActivity.class, card).setup().get();
        TestPaperTest.layOut();
        return result;
    }

    /** Taps number n in the card's block of the given row. */
    static void tapNumber(DatiCardActivity card, int block, String n) {
        ListView blocks = card.findViewById(R.id.myListview);
        // block counts data rows only, so getHeaderViewsCount() is added to skip the list's
        // headers.
        GridView grid = blocks.getChildAt(blocks.getHeaderViewsCount() + block).findViewById(R.id.test_num_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Numbers are matched by their shown text, not grid position.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.test_num)).getText().toString().equals(n)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                TestPaperTest.layOut();
                return;
            }
        }
        throw new AssertionError("no number " + n);
    }

    @Test
    public void theCardShowsABlockPerTypeAndJumpsToTheTappedNumber() throws Exception {
        test = TestPaperTest.openTest(30);
        click(test.get().findViewById(R.id.topic_card));
        // peekNextStartedActivity leaves the intent queued, so openCard can still take it with
        // getNextStartedActivity.
        Intent asked = shadowOf(test.get()).peekNextStartedActivity();
        assertEquals("答题卡", asked.getStringExtra("title"));
        assertEquals("1", asked.getStringExtra("challengeId"));
        assertEquals(TestPaperTest.PAPER1, asked.getStringExtra("challengeName"));
        // A test in progress sends "1", unlike the "0" sent from analysis.
        assertEquals("1", asked.getStringExtra("isError"));
        DatiCardActivity card = openCard(test.get());
        assertEquals(TestPaperTest.PAPER1, ((TextView) card.findViewById(R.id.card_name)).getText().toString());
        ListView blocks = card.findViewById(R.id.myListview);
        String[] types = {"单选题", "多选题", "阅读理解", "解答题"};
        int[] sizes = {1, 1, 3, 1};
        // Header and footer views are subtracted to count data blocks; getChildAt(1 + i) below
        // relies on one header row.
        assertEquals(4, blocks.getCount() - blocks.getHeaderViewsCount() - blocks.getFooterViewsCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], ((TextView) blocks.getChildAt(1 + i).findViewById(R.id.test_type)).getText().toString());
            assertEquals(sizes[i], ((GridView) blocks.getChildAt(1 + i).findViewById(R.id.test_num_list)).getCount());
        }

        // 4 is the second of the reading block's numbers 3, 4 and 5, so the paper goes to page 2,
        // sub-page 1.
        tapNumber(card, 2, "4");
        assertEquals(2, TestPaperActivity.mPager.getCurrentItem());
        assertEquals(1, ArrayListFragment.viewPager.getCurrentItem());
        assertTrue(card.isFinishing());
    }

    @Test
    public void submitScoresTheAnswersSavesThemAndOpensTheResult() throws Exception {
        test = TestPaperTest.openTest(30);
        TestPaperActivity activity = test.get();
        choose(options(activity, 0), 1);      // 1: right, 2 points
        choose(options(activity, 1), 0);      // 2: "0" of "02", half right: half of 4
        TestPaperActivity.mPager.setCurrentItem(2);
        TestPaperTest.layOut();
        choose(subOptions("3"), 0);           // 3: wrong
        choose(subOptions("4"), 1);           // 4: right, 2 points; 5 and 6 left open
        DatiCardActivity card = openCard(activity);
        click(card.findViewById(R.id.commit));
        // The submit goes to the server on another thread, so the test waits for the card to
        // finish before reading the next intent.
        waitFor(card::isFinishing);
        Intent end = shadowOf(card).getNextStartedActivity();
        assertEquals(ChallengeEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(1, end.getIntExtra("challengeId", 0));
        waitFor(activity::isFinishing);

        // 6.0 is the sum of the choices: 2 for question 1, half of 4 for question 2, 0 for
        // question 3 and 2 for question 4.
        assertTrue(post("/api/paper/myRank", "userId", "1", "challengeId", "1").contains("\"myscore\":\"6.0\""));
        JsonObject paper = JsonParser.parseString(post("/api/paper/myAnswer", "userId", "1", "challengeId", "1"))
                .getAsJsonObject().getAsJsonObject("result");
        // One "answer:isRight" pair per stored answer, sub-questions included: right "2", half
        // "1", wrong "0", unanswered 5 and photo question 6 marked "3".
        String[] expected = {"1:2", "0:1", "0:0", "1:2", ":0", ":3"};
        int n = 0;
        for (var question : paper.getAsJsonArray("data")) {
            for (var answer : question.getAsJsonObject().getAsJsonArray("answer")) {
                JsonObject a = answer.getAsJsonObject();
                assertEquals(expected[n++], a.get("answer").getAsString() + ":" + a.get("isRight").getAsString());
            }
        }
    }

    @Test
    public void aRefusedSubmitKeepsTheCardOpen() throws Exception {
        test = TestPaperTest.openTest(30);
        // An unknown user id makes the submit fail; the toast carries the server's message and
        // neither screen closes.
        MyApplication.getApp().getLoginUser().setId(99);
        DatiCardActivity card = openCard(test.get());
        click(card.findViewById(R.id.commit));
        waitFor(() -> "用户不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        assertFalse(test.get().isFinishing());
    }
}
