/*
 * Checks that the app's default uncaught exception handler starts the crash report screen with the
 * stack text as the crash_report extra. The screen's one button first reveals that text, then
 * copies it to the clipboard and closes the screen.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.sysario.jiaowei.utils.crashreport.CrashReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CrashReportTest extends AppTestCase {

    @Test
    public void anUncaughtExceptionOpensTheReportWhichCanBeViewedAndCopied() {
        // Calls the installed handler directly instead of throwing, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), started.getComponent().getClassName());
        String report = started.getStringExtra("crash_report");
        assertTrue(report.contains("IllegalStateException: boom"));

        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, started).setup().get();
        Button viewOrCopy = screen.findViewById(R.id.btn_view_or_post);
        // The first click shows the full report and relabels the button for copying.
        click(viewOrCopy);
        assertEquals(report, ((TextView) screen.findViewById(R.id.tv_report_detail)).getText().toString());
        assertEquals("复制日志", viewOrCopy.getText().toString());
        click(viewOrCopy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is compared with the report after trim, so surrounding whitespace may
        // differ from the extra.
        assertEquals(report.trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
