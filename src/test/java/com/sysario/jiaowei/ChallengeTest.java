/*
 * Drives the challenge lists for both roles: the main screen's challenge tab, its subject filter
 * popup and the per-subject screen. Titles are read from adapter items, but finish badges and taps
 * need laid-out row views, so a layout pass follows each reload. tap clicks a row and returns the
 * intent it started. A student opens an unattempted paper as an exam and an attempted one as its
 * analysis, while a teacher always reaches the analysis with the teacher flag set.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sysario.jiaowei.activity.KeMuChallgeActivity;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;
import com.sysario.jiaowei.model.ChallengeListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

public class ChallengeTest extends AppTestCase {

    private static ListView openTab(MainActivity main) {
        click(main.findViewById(R.id.tab_challenge));
        ListView list = main.findViewById(R.id.listView);
        // The adapter is set only when the first reply arrives, so both conditions must hold
        // before rows are read.
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        // Rows exist as child views only after layout, and badges and tap depend on them.
        TestPaperTest.layOut();
        return list;
    }

    private static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Titles come from the adapter rather than the views, so rows not yet laid out are
            // included. The cast fails if the adapter holds another type.
            ChallengeListBean.ResultEntity item = (ChallengeListBean.ResultEntity) list.getAdapter().getItem(i);
            out.append(item.getDescr()).append(' ');
        }
        // trim drops the trailing space, and an empty list yields an empty string.
        return out.toString().trim();
    }

    private static String badges(ListView list) {
        StringBuilder out = new StringBuilder();
        // Only attached children are read, so the result reflects the rows on screen after layout.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_isFinish)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    /** Taps row i and answers the screen it starts. */
    private static Intent tap(Activity host, ListView list, int i) {
        // Position and id are both i. A row not yet laid out would pass a null view.
        list.performItemClick(list.getChildAt(i), i, i);
        // Consumes the started intent, so the next tap sees only later starts. The result is null
        // if the click started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aStudentSeesThePapersFiltersThemBySubjectAndOpensThem() throws IOException {
        // Saving an attempt by user 1 on paper 1 makes the second row read as attempted.
        ChallengeEndTest.attempt("1", "8.0", "95");
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = openTab(main);
        // openTab only waits for a nonempty list, so this waits until all three papers are
        // present.
        waitFor(() -> list.getCount() == 3);
        TestPaperTest.layOut();
        assertEquals("语文积累挑战赛 第一次数学挑战赛 数学基础小测", titles(list));
        assertEquals("未参加！ 已参加！ 未参加！", badges(list));

        click(main.findViewById(R.id.tv_chose));
        ListView subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_list);
        // Picks position 2 in the popup's subject list, after which the list must hold just that
        // subject's two papers.
        subjects.performItemClick(null, 2, 2);
        waitFor(() -> list.getCount() == 2);
        assertEquals("数学", ((TextView) main.findViewById(R.id.tv_chose)).getText().toString());
        assertEquals("第一次数学挑战赛 数学基础小测", titles(list));
        click(main.findViewById(R.id.tv_chose));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().<ListView>findViewById(R.id.lv_list).performItemClick(null, 0, 0);
        waitFor(() -> list.getCount() == 3);
        TestPaperTest.layOut();

        // The third row is unattempted, so it starts the exam with its id, its name and a total
        // time of 10.
        Intent exam = tap(main, list, 2);
        assertEquals(TestPaperActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(2, exam.getIntExtra("challengeId", 0));
        assertEquals("数学基础小测", exam.getStringExtra("challengeName"));
        assertEquals(10, exam.getIntExtra("totalTime", 0));
        // The second row was attempted by this user, so it opens the full analysis instead.
        Intent analysis = tap(main, list, 1);
        assertEquals(MyErrorDetailsActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("全部解析", analysis.getStringExtra("title"));
        assertEquals(1, analysis.getIntExtra("challengeId", 0));
    }

    @Test
    public void aTeacherSeesHisOwnPapersUnderHisSubjectAndOpensTheAnalysis() throws IOException {
        // The teacher's login decides both the subject preset on the filter and that only this
        // teacher's paper is listed.
        logIn("13900000002", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = openTab(main);
        assertEquals("语文", ((TextView) main.findViewById(R.id.tv_chose)).getText().toString());
        assertEquals("语文积累挑战赛", titles(list));
        Intent analysis = tap(main, list, 0);
        assertEquals(MyErrorDetailsActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("全部解析", analysis.getStringExtra("title"));
        assertEquals("YES", analysis.getStringExtra("isTeacher"));
        // The teacher's paper has id 3, apart from the two student papers.
        assertEquals(3, analysis.getIntExtra("challengeId", 0));
    }

    private static ActivityController<KeMuChallgeActivity> subject(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeMuChallgeActivity.class).putExtra("title", name);
        ActivityController<KeMuChallgeActivity> screen = Robolectric.buildActivity(KeMuChallgeActivity.class, intent).setup();
        // setup only starts the requests. settle lets their replies fill the list before layout.
        settle();
        TestPaperTest.layOut();
        return screen;
    }

    @Test
    public void aSubjectListsEachOfItsPapersOnceAndOpensThemByRole() throws IOException {
        logIn("13800000001", false);
        ActivityController<KeMuChallgeActivity> screen = subject("数学");
        ListView list = screen.get().findViewById(R.id.lv_list);
        assertEquals("第一次数学挑战赛 数学基础小测", titles(list));
        // Pausing and resuming reloads the list. The repeated check proves the reload replaces
        // rows rather than appending them, so each paper still appears once.
        screen.pause().resume();
        settle();
        list = screen.get().findViewById(R.id.lv_list);
        assertEquals("第一次数学挑战赛 数学基础小测", titles(list));
        TestPaperTest.layOut();
        Intent exam = tap(screen.get(), list, 0);
        assertEquals(TestPaperActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(1, exam.getIntExtra("challengeId", 0));
        assertEquals(TestPaperTest.PAPER1, exam.getStringExtra("challengeName"));
        // Paper 1 carries a total time of 30, against 10 for paper 2.
        assertEquals(30, exam.getIntExtra("totalTime", 0));

        logIn("13900000001", true);
        ActivityController<KeMuChallgeActivity> teacher = subject("数学");
        ListView papers = teacher.get().findViewById(R.id.lv_list);
        // Badges are set by separate replies after the rows bind, so both must be nonzero before
        // they are compared.
        waitFor(() -> MineReleaseTest.badge(papers.getChildAt(0)) != 0 && MineReleaseTest.badge(papers.getChildAt(1)) != 0);
        assertEquals(R.mipmap.mark_focus, MineReleaseTest.badge(papers.getChildAt(0)));
        assertEquals(R.mipmap.mark, MineReleaseTest.badge(papers.getChildAt(1)));
        // Counts time requests before an extra layout pass. An equal count afterwards shows that
        // no badge reply caused rows to rebind, since rebinding would send new requests.
        long asked = timeRequests();
        TestPaperTest.layOut();
        settle();
        assertEquals("a badge's reply redraws no row", asked, timeRequests());
        // For a teacher even the ended paper opens its full analysis, here for id 2.
        Intent analysis = tap(teacher.get(), papers, 1);
        assertEquals(MyErrorDetailsActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("全部解析", analysis.getStringExtra("title"));
        assertEquals(2, analysis.getIntExtra("challengeId", 0));
    }
}
