/*
 * Checks that a push broadcast naming a challenge adds one entry to the messages tab. The row must
 * show the name, the content and a relative time.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MessageSystemTest extends AppTestCase {

    @Test
    public void aPushedChallengeIsListedOnTheMessagesTab() throws IOException {
        logIn("13800000001", false);
        // The action, the category and the message extra form the push broadcast, and the extra's
        // text becomes the row's content.
        MyApplication.getApp().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory("com.sysario.jiaowei")
                .putExtra("cn.jpush.android.MESSAGE", "第一次数学挑战赛"));
        // Idles so the receiver runs before the main screen is built.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(R.id.tab_message));
        ListAdapter list = ((ListView) main.findViewById(R.id.lv_list)).getAdapter();
        assertEquals(1, list.getCount());
        // Binds row 0 through the adapter with a fresh parent, instead of reading a laid-out
        // child.
        View row = list.getView(0, null, new FrameLayout(main));
        assertEquals("收到新的挑战赛:第一次数学挑战赛|第一次数学挑战赛", text(row, R.id.name) + "|" + text(row, R.id.content));
        // The time is relative, so either label for a message just received is accepted.
        assertTrue(text(row, R.id.time).matches("刚刚|[0-9]+秒前"));
    }
}
