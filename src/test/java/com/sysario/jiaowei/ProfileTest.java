/*
 * Opens the profile screen from the Me tab for both account kinds and reads its three label fields
 * joined with "|". A student account gets MineMsgActivity, which shows the class and the
 * student-only rows. A teacher account gets TeacherMineMsgActivity, which shows the subject
 * instead and hides those rows.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.MineTabTest.started;
import static com.sysario.jiaowei.MineTabTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.sysario.jiaowei.activity.mine.MineMsgActivity;
import com.sysario.jiaowei.activity.mine.TeacherMineMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class ProfileTest extends AppTestCase {

    private static String profile(Activity screen) {
        // Reads through the window's decor view so every field of the screen is reachable; the
        // separator keeps a wrong field easy to spot in a failure message.
        return text(screen.getWindow().getDecorView(), R.id.tv_msg_name) + "|"
                + text(screen.getWindow().getDecorView(), R.id.tv_msg_school) + "|"
                + text(screen.getWindow().getDecorView(), R.id.tv_msg_detail);
    }

    @Test
    public void aStudentsProfileOpensFromTheMeTab() throws IOException {
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineTabTest.mineTab(main);
        click(main.findViewById(R.id.ll_person_messages));
        assertEquals(MineMsgActivity.class.getName(), started(main));
        MineMsgActivity screen = Robolectric.setupActivity(MineMsgActivity.class);
        // Each field holds its label prefix as well as the value, so the screen sets the whole
        // text.
        assertEquals("姓名：张三|学校：第一中学|班级：初二(3)班", profile(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_student_rows).getVisibility());
    }

    @Test
    public void aTeachersProfileShowsTheSubjectWithoutTheStudentRows() throws IOException {
        logIn("13900000002", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineTabTest.mineTab(main);
        click(main.findViewById(R.id.ll_person_messages));
        assertEquals(TeacherMineMsgActivity.class.getName(), started(main));
        TeacherMineMsgActivity screen = Robolectric.setupActivity(TeacherMineMsgActivity.class);
        assertEquals("姓名：赵老师|学校：第一中学|科目：语文", profile(screen));
        // GONE rather than INVISIBLE: the student rows take no space on a teacher's profile.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_student_rows).getVisibility());
    }
}
