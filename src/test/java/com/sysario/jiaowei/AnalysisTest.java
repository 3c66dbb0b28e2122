/*
 * Robolectric tests of the analysis screen, MyErrorDetailsActivity, opened with the extras its
 * starters use after an attempt has been saved on the test server. Each test logs in, saves a
 * paper's answer JSON, opens the screen and waits for pager pages. It then reads titles, counters
 * and the key/mine/verdict footer from page views found through the fragment manager. Answer rows
 * in the app's xUtils database are dropped before and after every test, and two tests check what
 * the screen leaves in that table once destroyed.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysario.jiaowei.activity.testPaper.DatiCardActivity;
import com.sysario.jiaowei.activity.testPaper.MyErrorArrayListFragment;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.adapter.MyErrorOptionsAdapter;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 错题解析 and 全部解析 for a student, and the answer card in analysis mode. */
public class AnalysisTest extends AppTestCase {

    /** Paper 1 by 张三: 1 wrong, 2 half right ("0" of "02"), 3 and 5 right, 4 wrong, 6 a photo. */
    static final String ZHANG_SAN_PAPER_1 = "{\"1\":{\"answer\":\"0\",\"isRight\":\"0\"},"
            + "\"2\":{\"answer\":\"0\",\"isRight\":\"1\"},\"3\":{\"answer\":\"2\",\"isRight\":\"2\"},"
            + "\"4\":{\"answer\":\"0\",\"isRight\":\"0\"},\"5\":{\"answer\":\"1\",\"isRight\":\"2\"},"
            + "\"6\":{\"answer\":\"\",\"isRight\":\"3\"}}";

    /** The app's DbManager outlives a test: no answer rows may pass from one test to another. */
    @Before
    @After
    public void dropAnswerRows() throws DbException {
        noAnswerRows();
    }

    /**
     * Dropping the table removes every row at once, whatever paper or numbering wrote it.
     */
    static void noAnswerRows() throws DbException {
        x.getDb(MyApplication.daoConfig).dropTable(MyAnswerBean.class);
    }

    /** Opens the analysis screen as its starters do and waits for its pages. */
    static MyErrorDetailsActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the screen starts its
        // own loading here.
        MyErrorDetailsActivity a = Robolectric.buildActivity(MyErrorDetailsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // Done when the adapter exists and either has no pages, as for a paper with nothing wrong,
        // or page 0's fragment has built its view; the reply comes from another thread, so waitFor
        // pumps the main looper.
        waitFor(() -> pager.getAdapter() != null && (pager.getAdapter().getCount() == 0 || page(a, 0) != null));
        return a;
    }

    static Intent analysis(int paper, String title, String isTeacher, String name) {
        // The title chooses the mode: in these tests 错题解析 shows only questions not fully right and
        // 全部解析 shows all of them; challengeId goes in as an int.
        return new Intent(RuntimeEnvironment.getApplication(), MyErrorDetailsActivity.class)
                .putExtra("challengeId", paper).putExtra("title", title).putExtra("isTeacher", isTeacher)
                .putExtra("challengeName", name);
    }

    /** The view of page n, once built. */
    static View page(MyErrorDetailsActivity a, int n) {
        // Matches the "num" argument rather than the position in getFragments(), and skips
        // fragments with no view yet; null means the page is not built.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("num") == n && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The sub-page of a composite question whose counter starts with the number given. */
    static View subPage(View page, String number) {
        // Only sub-pages the inner pager has attached as children are searched; the slash after
        // the number keeps "1" from matching "10/12".
        ViewGroup pager = (ViewGroup) page.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.test_num).startsWith(number + "/")) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no sub-page " + number);
    }

    /** "key|mine|verdict" of a page's footer. */
    static String verdict(View v) {
        // Example: key B and answer A give "B|A|,作答错误"; the leading comma is part of the verdict
        // text.
        return text(v, R.id.tv_right) + "|" + text(v, R.id.tv_answer) + "|" + text(v, R.id.tv_isRight);
    }

    @Test
    public void errorAnalysisShowsOnlyTheWrongQuestionsWithKeyMineAndAnalysis() throws IOException {
        logIn("13800000001", false);
        saveAttempt(1, 1, "6.0", "95", ZHANG_SAN_PAPER_1);
        MyErrorDetailsActivity a = open(analysis(1, "错题解析", "NO", "第一次数学挑战赛"));
        assertEquals("错题解析", text(a.getWindow().getDecorView(), R.id.tv_title));
        // Three pages: wrong question 1, half-right question 2 and the reading group that holds
        // wrong question 4; question 6, marked "3", is not listed.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());

        View first = page(a, 0);
        assertEquals("1/5", text(first, R.id.text));
        assertEquals("第一次数学挑战赛", text(first, R.id.test_name));
        // The stored answer "0" is shown as A against key B.
        assertEquals("B|A|,作答错误", verdict(first));
        assertEquals("方程 2x+3=7，移项得 2x=4，所以 x=2。", text(first, R.id.tv_detail));

        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
        // Pages further than one from the current one are built only after the pager moves there,
        // so the test waits for page 2's view.
        waitFor(() -> page(a, 2) != null);
        View group = page(a, 2);
        assertTrue(text(group, R.id.tv_title).startsWith("某班 40 名同学"));
        // The group keeps all three sub-questions, right ones 3 and 5 included, not only the wrong
        // one.
        assertEquals(3, ((ViewPager) group.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("C|C|,作答正确", verdict(subPage(group, "3")));
        assertEquals("B|A|,作答错误", verdict(subPage(group, "4")));
        assertTrue(text(subPage(group, "4"), R.id.tv_detail).startsWith("8÷40=20%"));
    }

    @Test
    public void answerCardListsTheNumbersAndATapMovesTheAnalysis() throws IOException {
        logIn("13800000001", false);
        saveAttempt(1, 1, "6.0", "95", ZHANG_SAN_PAPER_1);
        MyErrorDetailsActivity a = open(analysis(1, "错题解析", "NO", "第一次数学挑战赛"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_see_ranking).getVisibility());
        click(a.findViewById(R.id.topic_card));
        // Robolectric records the started intent instead of opening the card, so the test builds
        // the card from that intent.
        Intent started = shadowOf(a).getNextStartedActivity();
        // "0" here contrasts with the "1" a test in progress sends; in this mode the commit button
        // is hidden.
        assertEquals("0", started.getStringExtra("isError"));
        DatiCardActivity card = Robolectric.buildActivity(DatiCardActivity.class, started).setup().get();
        settle();
        assertEquals(View.GONE, card.findViewById(R.id.commit).getVisibility());

        ListView list = (ListView) card.findViewById(R.id.myListview);
        Map<String, GridView> grids = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.test_num_list) != null) {
                grids.put(text(row, R.id.test_type), (GridView) row.findViewById(R.id.test_num_list));
            }
        }
        assertEquals(3, grids.size());
        GridView group = grids.get("阅读理解");
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            numbers.add(text(group.getChildAt(i), R.id.test_num));
        }
        assertEquals("[3, 4, 5]", numbers.toString());
        int[] marks = new int[3];
        for (int i = 0; i < 3; i++) {
            marks[i] = shadowOf(group.getChildAt(i).getBackground()).getCreatedFromResId();
        }
        // Each number has the colour of its own answer: 3 right, 4 wrong, 5 right.
        assertArrayEquals(new int[] {R.drawable.rb_options_right_bg, R.drawable.rb_options_bg_selected,
                R.drawable.rb_options_right_bg}, marks);

        // Tapping the second number, 4, closes the card, moves the analysis to page 2 and its
        // inner pager to sub-page 1.
        group.performItemClick(group.getChildAt(1), 1, 1);
        assertTrue(card.isFinishing());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // The inner pager is reached through the fragment class's static field viewPager.
        assertEquals(1, MyErrorArrayListFragment.viewPager.getCurrentItem());
    }

    @Test
    public void fullAnalysisMarksEveryQuestionAgainstTheKey() throws IOException {
        logIn("13800000001", false);
        saveAttempt(1, 1, "6.0", "95", ZHANG_SAN_PAPER_1);
        MyErrorDetailsActivity a = open(analysis(1, "全部解析", "NO", "第一次数学挑战赛"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // Four pages: questions 1 and 2, the reading group and photo question 6.
        assertEquals(4, pager.getAdapter().getCount());

        View multi = page(a, 1);
        assertEquals("2/6", text(multi, R.id.text));
        // Key AC against the stored "0" (A): a half-right multiple choice is still shown as wrong.
        assertEquals("AC|A|,作答错误", verdict(multi));
        ListView options = (ListView) multi.findViewById(android.R.id.list);
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i).findViewById(R.id.checkBox_btn);
            if (box != null) {
                checked.add(box.isChecked());
            }
        }
        // The ticked boxes are the key's choices A and C, not the single A that was answered.
        assertEquals("[true, false, true, false]", checked.toString());

        pager.setCurrentItem(3);
        waitFor(() -> page(a, 3) != null);
        View photo = page(a, 3);
        assertEquals("6/6", text(photo, R.id.text));
        // The photo question has no options, so its list has no rows.
        assertEquals(0, ((ListView) photo.findViewById(android.R.id.list)).getChildCount());
    }

    @Test
    public void turningTheScreenBuildsItsPagesAgain() throws IOException {
        logIn("13800000001", false);
        saveAttempt(1, 1, "6.0", "95", ZHANG_SAN_PAPER_1);
        ActivityController<MyErrorDetailsActivity> screen =
                Robolectric.buildActivity(MyErrorDetailsActivity.class, analysis(1, "全部解析", "NO", "x")).setup();
        waitFor(() -> page(screen.get(), 0) != null);
        screen.recreate(); // the old screen dropped the answer rows; its pages come back before the new reply
        ViewPager pager = (ViewPager) screen.get().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void leavingOneAnalysisLeavesNoRowsForTheNext() throws IOException {
        // 错题解析 stores its rows renumbered (question 2 becomes 1); 全部解析 opened after it must not reuse them.
        logIn("13800000001", false);
        // replaceFirst hits question 1's entry first, turning answer "0" marked "0" into answer
        // "1" marked "2", so question 1 is now right with answer B.
        saveAttempt(1, 1, "8.0", "95", ZHANG_SAN_PAPER_1.replaceFirst("\"0\",\"isRight\":\"0\"", "\"1\",\"isRight\":\"2\""));
        ActivityController<MyErrorDetailsActivity> errors =
                Robolectric.buildActivity(MyErrorDetailsActivity.class, analysis(1, "错题解析", "NO", "x")).setup();
        waitFor(() -> page(errors.get(), 0) != null);
        // With question 1 right, error mode's first page is question 2, key AC.
        assertEquals("AC|A|,作答错误", verdict(page(errors.get(), 0)));
        // Destroying the screen must clear its renumbered rows; otherwise the full analysis below
        // would read question 2's row as its question 1.
        errors.pause().stop().destroy();
        assertEquals("B|B|,作答正确", verdict(page(open(analysis(1, "全部解析", "NO", "x")), 0)));
    }

    @Test
    public void leavingBeforeTheAnswersArriveStoresNone() throws IOException, DbException {
        logIn("13800000001", false);
        saveAttempt(1, 1, "6.0", "95", ZHANG_SAN_PAPER_1);
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(MyErrorDetailsActivity.class, analysis(1, "全部解析", "NO", "x")).setup()
                    .pause().stop().destroy();
        }
        // Gives the late reply time to reach the destroyed screen before rows are counted; that
        // reply must write none.
        settle();
        assertEquals(0, x.getDb(MyApplication.daoConfig).selector(MyAnswerBean.class).count());
    }

    @Test
    public void nothingToShowWithoutAnAttemptOrWithoutAWrongAnswer() throws IOException {
        logIn("13800000001", false);
        // User 1 has an attempt only at paper 2, and every answer there is right, so paper 1 has
        // no attempt and paper 2 nothing wrong; both give an empty pager.
        saveAttempt(1, 2, "6.0", "40", "{\"1\":{\"answer\":\"1\",\"isRight\":\"2\"},\"2\":{\"answer\":\"1\",\"isRight\":\"2\"},"
                + "\"3\":{\"answer\":\"2\",\"isRight\":\"2\"}}");
        for (int paper : new int[] {1, 2}) {
            MyErrorDetailsActivity a = open(analysis(paper, "错题解析", "NO", "x"));
            assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
        }
    }

    @Test
    public void everyStoredChoiceOfAMultiChoiceRowIsMarked() {
        MyAnswerBean row = new MyAnswerBean();
        // Marks the row as a multiple choice whose stored choices are "13", indices 1 and 3, which
        // the boxes below must show ticked.
        row.setMuliSslectType("1");
        row.setMuliAnswerNumber("13");
        List<Map<Integer, Object>> options = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<Integer, Object> option = new HashMap<>();
            option.put(i, "选项" + i);
            options.add(option);
        }
        MyErrorOptionsAdapter adapter = new MyErrorOptionsAdapter(RuntimeEnvironment.getApplication(), options, row, 0, "1");
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            checked.add(((CheckBox) adapter.getView(i, null, parent).findViewById(R.id.checkBox_btn)).isChecked());
        }
        assertEquals("[false, true, false, true]", checked.toString());
    }
}
