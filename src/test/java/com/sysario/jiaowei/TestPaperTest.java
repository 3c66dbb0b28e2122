/*
 * Drives a student through a timed paper in TestPaperActivity. The student answers single,
 * multiple and composite questions page by page, and the test checks that each answer lands in the
 * MyAnswerBean table and survives page swaps. Running the clock out must score the paper on the
 * server and start ChallengeEndActivity. Other tests cover a failed load, a failed submit, partial
 * credit on a multiple-choice key, option marks restored from a stored answer, and the countdown
 * view's arcs. The helpers read static pagers on TestPaperActivity and ArrayListFragment, so
 * startTest clears the outer one before each run.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysario.jiaowei.activity.testPaper.ArrayListFragment;
import com.sysario.jiaowei.activity.testPaper.ChallengeEndActivity;
import com.sysario.jiaowei.activity.testPaper.DatiCardActivity;
import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;
import com.sysario.jiaowei.adapter.TestOptionsAdapter;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.TextCountDownView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TestPaperTest extends AppTestCase {

    /**
     * Name of paper 1, sent as challengeName and expected in each page's test_name field.
     */
    static final String PAPER1 = "第一次数学挑战赛";
    /**
     * Tests store their controller here so close can destroy it afterwards. A test that replaces
     * it must destroy the old one itself.
     */
    private ActivityController<TestPaperActivity> test;

    /** Opens paper 1 as a student's tap does and waits until its pages are built. */
    static ActivityController<TestPaperActivity> openTest(int totalTime) throws Exception {
        return openTest(1, PAPER1, totalTime);
    }

    static ActivityController<TestPaperActivity> openTest(int paper, String name, int totalTime) throws Exception {
        ActivityController<TestPaperActivity> test = startTest(paper, name, totalTime);
        // mPager is static and reset in startTest, so its becoming non-null marks this run's pages
        // as built, not a previous test's.
        waitFor(() -> TestPaperActivity.mPager != null);
        layOut();
        return test;
    }

    /** Starts the paper's screen as a student's tap does, without waiting for its pages. */
    static ActivityController<TestPaperActivity> startTest(int paper, String name, int totalTime) throws Exception {
        logIn("13800000001", false);
        // Dropping the answer table first stops rows from an earlier test being read back as this
        // paper's answers.
        x.getDb(MyApplication.daoConfig).dropTable(MyAnswerBean.class);
        TestPaperActivity.mPager = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPaperActivity.class)
                .putExtra("challengeId", paper).putExtra("challengeName", name).putExtra("totalTime", totalTime);
        // setup runs create through resume, but the pages come later, which is why openTest waits
        // on mPager.
        return Robolectric.buildActivity(TestPaperActivity.class, intent).setup();
    }

    @After
    public void close() {
        if (test != null) test.destroy();
    }

    static void layOut() {
        // Advances the main looper 100 ms so posted layout and page changes run. Callers use it
        // after every pager move or option tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View page(TestPaperActivity activity, int index) {
        // The tag follows the android:switcher:<pager id>:<index> form that FragmentPagerAdapter
        // gives its page fragments. A page whose fragment has not been made yields null here and
        // throws on getView.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + index).getView();
    }

    static ListView options(TestPaperActivity activity, int index) {
        return page(activity, index).findViewById(android.R.id.list);
    }

    /** The option list of the composite question's sub-page that shows number n. */
    static ListView subOptions(String n) {
        ViewGroup pager = ArrayListFragment.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View sub = pager.getChildAt(i);
            if (((TextView) sub.findViewById(R.id.test_num)).getText().toString().startsWith(n + "/")) {
                return sub.findViewById(R.id.push_list);
            }
        }
        throw new AssertionError("no sub-page " + n);
    }

    static void choose(ListView list, int option) {
        // Headers precede options, and getChildAt counts only laid-out rows. With one header and
        // first visible position 0, option 2 is child 3.
        click(list.getChildAt(list.getHeaderViewsCount() + option - list.getFirstVisiblePosition())
                .findViewById(R.id.checkBox_btn));
        layOut();
    }

    static boolean[] checked(ListView list) {
        // Gives one flag per option, headers excluded. Every option must be laid out, since a row
        // scrolled off has no child view.
        boolean[] out = new boolean[list.getCount() - list.getHeaderViewsCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((CheckBox) list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition())
                    .findViewById(R.id.checkBox_btn)).isChecked();
        }
        return out;
    }

    static MyAnswerBean row(int number) throws Exception {
        // Looks the answer up by question number as the row's id.
        return x.getDb(MyApplication.daoConfig).findById(MyAnswerBean.class, number);
    }

    /** The time the title bar's clock draws, once it is laid out wide enough to show it. */
    static String countdown(TestPaperActivity activity) throws Exception {
        TextCountDownView clock = activity.findViewById(R.id.countView);
        // The drawn string is kept in the private field time, so it is read by reflection rather
        // than through the view.
        java.lang.reflect.Field time = TextCountDownView.class.getDeclaredField("time");
        time.setAccessible(true);
        String shown = (String) time.get(clock);
        Paint paint = new Paint();
        // The string is measured at 12 dip with a fresh Paint. The check fails if the view is laid
        // out narrower than the whole time.
        paint.setTextSize(TextCountDownView.dip2px(activity, 12));
        assertTrue(clock.getWidth() + " px", clock.getWidth() >= paint.measureText(shown));
        return shown;
    }

    @Test
    public void takesTheTestPageByPage() throws Exception {
        test = openTest(30);
        TestPaperActivity activity = test.get();
        View first = page(activity, 0);
        assertEquals("1/6", ((TextView) first.findViewById(R.id.text)).getText().toString());
        assertEquals(PAPER1, ((TextView) first.findViewById(R.id.test_name)).getText().toString());
        // A 30-minute paper shows 29:5 and one digit once its first second has ticked, leaving a
        // few seconds of slack.
        assertTrue(countdown(activity).matches("29:5\\d"));

        // Picking option 1 on the single-choice page stores 1 and moves the outer pager on to page
        // 1 by itself.
        choose(options(activity, 0), 1);
        assertEquals("1", row(1).getRadioAnswerNumber());
        assertEquals(1, TestPaperActivity.mPager.getCurrentItem());

        ListView multi = options(activity, 1);
        assertEquals("2/6", ((TextView) page(activity, 1).findViewById(R.id.text)).getText().toString());
        choose(multi, 2);
        choose(multi, 0);
        // Options chosen as 2 then 0 are stored in index order as 02, and the multiple-choice page
        // does not advance.
        assertEquals("02", row(2).getMuliAnswerNumber());
        assertEquals(1, TestPaperActivity.mPager.getCurrentItem());

        // Page 2 is a composite question whose sub-pages, numbered 3 and 4, sit in
        // ArrayListFragment.viewPager.
        TestPaperActivity.mPager.setCurrentItem(2);
        layOut();
        choose(subOptions("3"), 2);
        assertEquals("2", row(3).getRadioAnswerNumber());
        // Answering sub-question 3 moves the inner pager to index 1, and answering 4 moves it to
        // index 2.
        assertEquals(1, ArrayListFragment.viewPager.getCurrentItem());
        choose(subOptions("4"), 1);
        assertEquals("1", row(4).getRadioAnswerNumber());
        assertEquals(2, ArrayListFragment.viewPager.getCurrentItem());

        // Jumping to 0, then 3, then 1 moves pages out of view and back, so the marks below must
        // be rebuilt from what was stored.
        TestPaperActivity.mPager.setCurrentItem(0);
        layOut();
        TestPaperActivity.mPager.setCurrentItem(3);
        layOut();
        TestPaperActivity.mPager.setCurrentItem(1);
        layOut();
        // The expected flags match the stored answers: 1 on the first page, 0 and 2 on the second,
        // and 1 for sub-question 4.
        assertArrayEquals(new boolean[] {false, true, false, false}, checked(options(activity, 0)));
        assertArrayEquals(new boolean[] {true, false, true, false}, checked(options(activity, 1)));
        assertArrayEquals(new boolean[] {false, true, false, false}, checked(subOptions("4")));
    }

    @Test
    public void aPageBuiltOnAStoredAnswerMarksEveryStoredOption() {
        List<Map<Integer, Object>> four = new ArrayList<>();
        for (int i = 0; i < 4; i++) four.add(Collections.singletonMap(i, "选项" + i));
        MyAnswerBean multi = new MyAnswerBean();
        // A type of 1 with a multi answer of 13 should mark options 1 and 3. A type of 0 with a
        // radio answer of 3 should mark only option 3. An empty bean should mark nothing.
        multi.setMuliSslectType("1");
        multi.setMuliAnswerNumber("13");
        MyAnswerBean single = new MyAnswerBean();
        single.setMuliSslectType("0");
        single.setRadioAnswerNumber("3");
        assertArrayEquals(new boolean[] {false, true, false, true}, marks(new TestOptionsAdapter(RuntimeEnvironment.getApplication(), four, multi, 0, "2")));
        assertArrayEquals(new boolean[] {false, false, false, true}, marks(new TestOptionsAdapter(RuntimeEnvironment.getApplication(), four, single, 0, "1")));
        assertArrayEquals(new boolean[] {false, false, false, false}, marks(new TestOptionsAdapter(RuntimeEnvironment.getApplication(), four, new MyAnswerBean(), 0, "3")));
    }

    private static boolean[] marks(TestOptionsAdapter adapter) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        boolean[] out = new boolean[adapter.getCount()];
        for (int i = 0; i < out.length; i++) {
            // getView gets no convertView, so each row is freshly built and shows only what the
            // adapter derives from the bean.
            out[i] = ((CheckBox) adapter.getView(i, null, parent).findViewById(R.id.checkBox_btn)).isChecked();
        }
        return out;
    }

    /** Sets the clock to 00:01 and waits until the test has timed out and closed. */
    private static void runOut(TestPaperActivity activity) throws Exception {
        // Leaves one second on the clock, so the next tick reaches zero and submits. waitFor then
        // polls until the activity is finishing.
        setClock(activity);
        waitFor(activity::isFinishing);
    }

    private static void setClock(TestPaperActivity activity) throws Exception {
        // min and second are private fields on TestPaperActivity, so they are set by reflection.
        java.lang.reflect.Field min = TestPaperActivity.class.getDeclaredField("min");
        java.lang.reflect.Field second = TestPaperActivity.class.getDeclaredField("second");
        min.setAccessible(true);
        second.setAccessible(true);
        min.setInt(activity, 0);
        second.setInt(activity, 1);
    }

    @Test
    public void atZeroTheTestScoresItselfAndSaysTimeIsUp() throws Exception {
        test = openTest(30);
        TestPaperActivity activity = test.get();
        choose(options(activity, 0), 1);
        ListView multi = options(activity, 1);
        choose(multi, 0);
        choose(multi, 2);
        runOut(activity);
        assertEquals("00:00", countdown(activity));
        assertTrue(ShadowToast.showedToast("时间结束"));
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(1, end.getIntExtra("challengeId", 0));
        // The answers chosen above must give user 1 a server-side score of 6.0 on paper 1.
        assertTrue(post("/api/paper/myRank", "userId", "1", "challengeId", "1").contains("\"myscore\":\"6.0\""));
    }

    @Test
    public void twoOfThreeRightOptionsScoreHalfOnceAndCountAsHalfRight() throws Exception {
        test = openTest(3, "语文积累挑战赛", 15);
        TestPaperActivity activity = test.get();
        TestPaperActivity.mPager.setCurrentItem(2);
        layOut();
        choose(options(activity, 2), 0);      // key "023", score 4
        choose(options(activity, 2), 2);
        runOut(activity);
        // Two of the key's three options earn half of the question's 4 points, once for the
        // question rather than per option, giving 2.0.
        assertTrue(post("/api/paper/myRank", "userId", "1", "challengeId", "3").contains("\"myscore\":\"2.0\""));
        JsonObject third = JsonParser.parseString(post("/api/paper/myAnswer", "userId", "1", "challengeId", "3")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("data").get(2).getAsJsonObject().getAsJsonArray("answer").get(0).getAsJsonObject();
        // The server must hold 02 as the third question's answer, with isRight 1.
        assertEquals("02:1", third.get("answer").getAsString() + ":" + third.get("isRight").getAsString());
    }

    @Test
    public void aKeyWithANonDigitIsScoredAndAMissingKeyIsTold() throws Exception {
        test = openTest(30);
        TestPaperActivity activity = test.get();
        DbManager db = x.getDb(MyApplication.daoConfig);
        MyAnswerBean one = row(1);
        // With question 1's okStr cleared, submitting from the answer card must show 提交失败 and keep
        // the card open.
        one.setOkStr(null);
        db.update(one);
        DatiCardActivity card = AnswerCardTest.openCard(activity);
        click(card.findViewById(R.id.commit));
        waitFor(() -> ShadowToast.showedToast("提交失败"));
        assertFalse(card.isFinishing());
        one.setOkStr("1");
        db.update(one);
        MyAnswerBean two = row(2);
        // Question 2's key becomes 0,2, which contains a comma. Choosing option 2 alone against it
        // must still be scored, for a total of 2.0.
        two.setOkStr("0,2");
        db.update(two);
        choose(options(activity, 1), 2);
        runOut(activity);
        assertTrue(post("/api/paper/myRank", "userId", "1", "challengeId", "1").contains("\"myscore\":\"2.0\""));
    }

    @Test
    public void aPaperThatFailsToLoadClosesAndASubmitThatFailsKeepsTheAnswers() throws Exception {
        // The URLs are static fields shared by all tests, so they are saved here and restored in
        // finally.
        String detail = UrlCommon.GET_PAPER_DETAIL, save = UrlCommon.GET_PAPER_SAVE;
        try {
            UrlCommon.GET_PAPER_DETAIL = "http://127.0.0.1:1/api/paper/detail"; // the network drops
            test = startTest(1, PAPER1, 30);
            waitFor(test.get()::isFinishing);
            assertTrue(ShadowToast.showedToast("获取失败"));
            // Destroyed here because test is about to be replaced, and close destroys only the
            // last one.
            test.destroy();
            UrlCommon.GET_PAPER_DETAIL = detail;

            test = openTest(30);
            TestPaperActivity activity = test.get();
            choose(options(activity, 0), 1);
            UrlCommon.GET_PAPER_SAVE = "http://127.0.0.1:1/api/paper/save";
            // With the save URL dead, running out the clock must show 提交失败, keep the screen open
            // and leave the answer stored.
            setClock(activity);
            waitFor(() -> ShadowToast.showedToast("提交失败"));
            assertFalse(activity.isFinishing());
            assertEquals("1", row(1).getRadioAnswerNumber());
        } finally {
            UrlCommon.GET_PAPER_DETAIL = detail;
            UrlCommon.GET_PAPER_SAVE = save;
        }
    }

    @Test
    public void aClockMadeInCodeDrawsTheSameArcsOnAnyScreen() {
        // At xhdpi one dp is two pixels, and the angles expected below must not change with
        // density.
        RuntimeEnvironment.setQualifiers("xhdpi");
        TextCountDownView clock = new TextCountDownView(RuntimeEnvironment.getApplication());
        clock.setTime("29:59");
        clock.measure(View.MeasureSpec.makeMeasureSpec(88, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(88, View.MeasureSpec.EXACTLY));
        clock.layout(0, 0, 88, 88);
        List<Float> angles = new ArrayList<>();
        // This Canvas subclass records each drawArc call's start and sweep before drawing, so the
        // list holds pairs in call order.
        clock.draw(new Canvas(Bitmap.createBitmap(88, 88, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                angles.add(start);
                angles.add(sweep);
                super.drawArc(oval, start, sweep, useCenter, paint);
            }
        });
        // Two arcs are expected: the first starts at -20 and sweeps -90, the second starts at 10
        // and sweeps 100.
        assertEquals(List.of(-20f, -90f, 10f, 100f), angles);
    }
}
