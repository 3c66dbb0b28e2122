/*
 * Checks the people list reached from the Me tab for both account kinds. A student's row opens the
 * teachers of the student's class, and a teacher's row opens the students of the teacher's
 * classes. Both screens share the lv_list list and the tv_teacher name field, which names reads
 * once the server's reply has arrived.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.MineTabTest.started;
import static com.sysario.jiaowei.MineTabTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sysario.jiaowei.activity.MyStudentActivity;
import com.sysario.jiaowei.activity.MyTeacherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MyTeacherTest extends AppTestCase {

    /** The names the list's rows show, once the server's reply has filled it. */
    private static String names(Activity screen, int count) {
        // The adapter is fetched once and then polled, so it must be the same adapter the reply
        // fills.
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_list)).getAdapter();
        waitFor(() -> adapter.getCount() == count);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Joins with a comma only between names; each row is built on a fresh parent, so the
            // result does not depend on which rows the ListView has laid out.
            sb.append(i == 0 ? "" : ",").append(text(adapter.getView(i, null, new FrameLayout(screen)), R.id.tv_teacher));
        }
        return sb.toString();
    }

    @Test
    public void aStudentSeesTheTeachersOfHisClass() throws IOException {
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineTabTest.mineTab(main);
        click(main.findViewById(R.id.ll_teacher));
        assertEquals(MyTeacherActivity.class.getName(), started(main));
        MyTeacherActivity screen = Robolectric.setupActivity(MyTeacherActivity.class);
        assertEquals("我的老师", screen.getTitle().toString());
        // The names come in the order the server returned them.
        assertEquals("李老师,赵老师", names(screen, 2));
    }

    @Test
    public void aTeacherSeesTheStudentsOfHisClasses() throws IOException {
        // true logs in as a teacher, which makes the Me tab show the student row instead of the
        // teacher row.
        logIn("13900000001", true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineTabTest.mineTab(main);
        click(main.findViewById(R.id.ll_student));
        assertEquals(MyStudentActivity.class.getName(), started(main));
        MyStudentActivity screen = Robolectric.setupActivity(MyStudentActivity.class);
        assertEquals("我的学生", screen.getTitle().toString());
        assertEquals("张三,李四,王五", names(screen, 3));
    }
}
