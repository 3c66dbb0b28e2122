/*
 * Checks the Me tab for a student, a teacher and a logged-out user: the header text, which of five
 * rows are visible, and the unread badge. The static helpers mineTab, started and text are also
 * called from other tests. shown encodes row visibility as a string of 1s and 0s in ROWS order, so
 * one assertion covers all five rows.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MineTabTest extends AppTestCase {

    /**
     * Opens the Me tab of a new main screen and answers its view, once the tab's user reload has
     * landed: a reply that came later could set that user during the next test.
     */
    static View mineTab(MainActivity main) {
        click(main.findViewById(R.id.tab_mine));
        settle();
        return ((MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content)).getView();
    }

    /** The class name of the screen the activity started last, or null. */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Consumes the intent, so two calls never report the same start.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String shown(View tab, int... rows) {
        StringBuilder sb = new StringBuilder();
        for (int row : rows) {
            // Anything but VISIBLE counts as 0, whether the row is INVISIBLE or GONE.
            sb.append(tab.findViewById(row).getVisibility() == View.VISIBLE ? "1" : "0");
        }
        return sb.toString();
    }

    /**
     * This order fixes the digit positions in shown's result, so reordering it changes every
     * expected string.
     */
    private static final int[] ROWS = {R.id.ll_teacher, R.id.ll_person_error, R.id.ll_person_answer,
            R.id.ll_student, R.id.ll_teacherpull};

    @Test
    public void studentSeesHisHeaderHisRowsAndTheUnreadCount() throws IOException {
        logIn("13800000001", false);
        View tab = mineTab(Robolectric.setupActivity(MainActivity.class));
        TextView badge = tab.findViewById(R.id.tv_num);
        // The unread badge becomes visible only after its count arrives, here 3.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        assertEquals("张三", text(tab, R.id.mine_name));
        assertEquals("第一中学  初二(3)班", text(tab, R.id.mine_class));
        // A student sees the first three rows and neither of the last two.
        assertEquals("11100", shown(tab, ROWS));
    }

    @Test
    public void teacherSeesStudentsAndPublishedRowsAndNoBadgeForNothingUnread() throws IOException {
        logIn("13900000001", true);
        View tab = mineTab(Robolectric.setupActivity(MainActivity.class));
        assertEquals("李老师", text(tab, R.id.mine_name));
        assertEquals("第一中学", text(tab, R.id.mine_class));
        // A teacher sees only the last two rows, the inverse of a student's pattern.
        assertEquals("00011", shown(tab, ROWS));
        // With nothing unread the badge is GONE rather than showing a count.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_num).getVisibility());
    }

    @Test
    public void loggedOutTheTabShowsTheAppNameAndGuardedRowsOpenLogIn() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = mineTab(main);
        assertEquals("教委|教委", text(tab, R.id.mine_name) + "|" + text(tab, R.id.mine_class));
        click(tab.findViewById(R.id.ll_person_messages));
        // When logged out, this row starts nothing, while the settings row sends the user to the
        // login screen.
        assertEquals(null, started(main));
        click(tab.findViewById(R.id.ll_person_set));
        assertEquals("com.sysario.jiaowei.activity.LoginActivity", started(main));
    }
}
