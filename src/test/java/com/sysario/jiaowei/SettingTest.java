/*
 * Drives the settings flow under Robolectric. A user logged in with the second flag false opens
 * the Mine tab and taps the settings row. The test checks the version line, then logs out. It then
 * checks that the login flag is cleared, that LoginActivity starts with the old task cleared, and
 * that the settings screen finishes.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.MineTabTest.started;
import static com.sysario.jiaowei.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysario.jiaowei.activity.LoginActivity;
import com.sysario.jiaowei.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class SettingTest extends AppTestCase {

    @Test
    public void settingsShowTheVersionAndLogOutToTheLogInScreen() throws IOException {
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineTabTest.mineTab(main);
        click(main.findViewById(R.id.ll_person_set));
        assertEquals(SettingActivity.class.getName(), started(main));
        // started only reads the intent MainActivity queued and does not run it, so the settings
        // screen is built here on its own.
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("当前版本：1.0", text(screen.getWindow().getDecorView(), R.id.tv_version));

        click(screen.findViewById(R.id.btn_logout));
        assertFalse(MyApplication.getApp().isLogined());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag is tested by masking, because other flags may be set alongside
        // FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
}
