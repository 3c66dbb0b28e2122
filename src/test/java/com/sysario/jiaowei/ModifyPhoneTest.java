/*
 * Drives the change-phone screen against the stub server that AppTestCase runs. Each test logs a
 * student in, types a number into the phone field and taps get-code, then either submits a code or
 * checks that nothing was sent. Success is proven on the server side by logging in with the new
 * number. A wrong code is proven by reading the user record back. The refused-number case is
 * proven by counting phone-code requests in the server's log before and after the tap.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.MineTabTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.sysario.jiaowei.activity.ModifyPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;

public class ModifyPhoneTest extends AppTestCase {

    /**
     * Logs the student in before setup because the screen works on the logged-in user; false is
     * the student form of logIn, while teacher accounts elsewhere pass true.
     */
    private ModifyPhoneActivity open() throws IOException {
        logIn("13800000001", false);
        return Robolectric.setupActivity(ModifyPhoneActivity.class);
    }

    /**
     * Counts only exact request lines for the phone-code endpoint, so the number can only grow
     * during a test; equal counts before and after a tap show the tap never reached the server.
     */
    private static long phoneCodeRequests() throws IOException {
        return Files.readAllLines(server.logFile()).stream().filter(l -> l.equals("POST /api/user/phoneCode")).count();
    }

    private static void askCode(ModifyPhoneActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.mf_phone)).setText(phone);
        click(screen.findViewById(R.id.mf_getcode));
    }

    private static void submit(ModifyPhoneActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.mf_code)).setText(code);
        click(screen.findViewById(R.id.next));
    }

    @Test
    public void theMeTabsRowChangesThePhoneWithTheCodeSentToTheNewOne() throws IOException {
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MineTabTest.mineTab(main);
        click(main.findViewById(R.id.ll_modifypass));
        assertEquals(ModifyPhoneActivity.class.getName(), started(main));
        ModifyPhoneActivity screen = Robolectric.setupActivity(ModifyPhoneActivity.class);

        askCode(screen, "13800000009");
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the request succeeded, the get-code button becomes a countdown whose label ends
        // with the resend suffix.
        assertTrue(((Button) screen.findViewById(R.id.mf_getcode)).getText().toString().endsWith("s)重发"));
        // smsCode reads the code the stub server issued for the new number, so this submit carries
        // the right code.
        submit(screen, smsCode("13800000009"));
        waitFor(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // A login-code request for the new number only succeeds if the server now holds that
        // number for the user.
        assertTrue(post("/api/user/loginCode", "phone", "13800000009", "loginKind", "0").contains("\"ok\""));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheOldPhone() throws IOException {
        ModifyPhoneActivity screen = open();
        askCode(screen, "13800000009");
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks whichever of two fixed codes differs from the issued one, so the submitted code is
        // wrong whatever the server sent.
        submit(screen, smsCode("13800000009").equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(post("/api/user/findById", "id", "1").contains("13800000001"));
    }

    @Test
    public void aPhoneThatIsNotElevenDigitsIsRefusedBeforeAnyRequest() throws IOException {
        ModifyPhoneActivity screen = open();
        long requests = phoneCodeRequests();
        // Ten digits, one short of the eleven the screen demands; the toast is checked at once,
        // with no waiting, so the check runs before any network call.
        askCode(screen, "1380000000");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // settle lets any background request finish before the log is counted again, so a late
        // request would still raise the count.
        settle();
        assertEquals(requests, phoneCodeRequests());
    }
}
