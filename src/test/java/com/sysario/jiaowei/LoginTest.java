/*
 * Drives the SMS-code login screen against the test server. askCode enters the phone and waits for
 * the sent toast, submit fills in the code and taps next, and smsCode reads back the code that was
 * issued. Success finishes the screen, starts the main screen and records the user and role in the
 * application. Tapping tv_now switches to teacher login, which refuses a student's phone.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.sysario.jiaowei.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;

public class LoginTest extends AppTestCase {

    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void askCode(String phone) {
        ((EditText) activity.findViewById(R.id.mf_phone)).setText(phone);
        click(activity.findViewById(R.id.mf_getcode));
        // Waiting for the toast keeps submit from racing the request that issues the code.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.mf_code)).setText(code);
        click(activity.findViewById(R.id.next));
    }

    @Test
    public void studentLogsInWithTheCodeFromTheServerLog() throws IOException {
        askCode("13800000001");
        submit(smsCode("13800000001"));
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Student phone 13800000001 maps to user 1 with the teacher flag NO.
        assertEquals("1", MyApplication.getApp().getLoginUserId());
        assertEquals("NO", MyApplication.getApp().getLoginUser().getIsTeacher());
    }

    @Test
    public void teacherLogsInAfterSwitchingTheRole() throws IOException {
        click(activity.findViewById(R.id.tv_now));
        assertEquals("老师登录", ((TextView) activity.findViewById(R.id.tv_now)).getText().toString());
        askCode("13900000001");
        submit(smsCode("13900000001"));
        waitFor(activity::isFinishing);
        assertEquals("YES", MyApplication.getApp().getTeacher());
        // This teacher phone maps to user 11, with the teacher flag YES.
        assertEquals("11", MyApplication.getApp().getLoginUserId());
    }

    @Test
    public void aStudentPhoneIsRefusedInTheTeacherRole() {
        click(activity.findViewById(R.id.tv_now));
        ((EditText) activity.findViewById(R.id.mf_phone)).setText("13800000001");
        click(activity.findViewById(R.id.mf_getcode));
        waitFor(() -> "该手机号未注册为老师".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() throws IOException {
        askCode("13800000002");
        // Picks whichever of the two fixed codes differs from the issued one, so the submitted
        // code is always wrong.
        submit(smsCode("13800000002").equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused code leaves the screen open, starts nothing and keeps the app logged out.
        assertFalse(MyApplication.getApp().isLogined());
    }

    @Test
    public void aPhoneOfOtherThanElevenDigitsSendsNothing() throws IOException {
        // Counts the server log's lines before the click, so an unchanged count afterwards shows
        // that no request went out.
        long logged = Files.readAllLines(server.logFile()).size();
        ((EditText) activity.findViewById(R.id.mf_phone)).setText("1380000001");
        click(activity.findViewById(R.id.mf_getcode));
        settle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(Files.readAllLines(server.logFile()).size() == logged);
    }
}
