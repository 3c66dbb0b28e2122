/*
 * Base for the app's Robolectric tests. One StubServer serves the whole run; its address is
 * published through system properties when the class loads, and the server is reset before each
 * test. post() sends forms straight to the server, logIn() and saveAttempt() build state on it,
 * and waitFor(), settle() and click() pump the main looper so replies from background threads are
 * handled.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sysario.jiaowei.model.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs a test under Robolectric against the stand-in server, started once on a free port of
 * 127.0.0.1 and reset before each test; UrlCommon reads its address from "jiaowei.server", and
 * the time site's from "jiaowei.timeSite" (the stand-in's replies carry a Date header).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so every test class in the run shares this one server and its log file.
     */
    protected static final StubServer server = StubServer.start(0);

    static {
        // Set in the static initializer, so they are in place before the first test creates the
        // app.
        System.setProperty("jiaowei.server", server.baseUrl());
        System.setProperty("jiaowei.timeSite", server.baseUrl() + "/");
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** How many requests for the time site's page the server has logged. */
    protected static long timeRequests() throws IOException {
        // Counts log lines that are exactly "GET /", the request for the root page.
        return Files.readAllLines(server.logFile()).stream().filter("GET /"::equals).count();
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline; each round idles the looper, checks the condition, then sleeps 20
        // ms so background threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Taps a view and runs what the tap posted (ButterKnife lets the next tap through only then). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the replies already sent land, for checks that something did not happen. */
    protected static void settle() {
        // Twenty rounds of idling and a 50 ms sleep, about a second, with no early exit.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The last code the server's SMS stand-in logged for this phone. */
    protected static String smsCode(String phone) throws IOException {
        List<String> lines = Files.readAllLines(server.logFile());
        // Scans from the end so the newest code wins when several were sent; lines look like
        // "phone: code".
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(phone + ": ")) {
                return lines.get(i).substring(phone.length() + 2).trim();
            }
        }
        throw new AssertionError("no code logged for " + phone);
    }

    /** A form POST to the stand-in server, answering the body. */
    protected static String post(String path, String... nameValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments alternate name and value and only values are URL-encoded; an odd count throws
        // at nameValues[i + 1].
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // With output enabled the connection sends a POST once the body is written.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a failed request fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Saves an attempt as the app's submit does. */
    protected static void saveAttempt(int userId, int paper, String score, String seconds, String jsonData) throws IOException {
        assertTrue(post("/api/paper/save", "userId", "" + userId, "challengeId", "" + paper, "score", score,
                "userTime", seconds, "jsonData", jsonData).contains("ok"));
    }

    /** Logs in through the server as the app does, and holds the user in MyApplication. */
    protected static UserInfo.ResultEntity logIn(String phone, boolean teacher) throws IOException {
        String kind = teacher ? "1" : "0";
        // Kind "1" is a teacher and "0" a student; the server must first send a code, which
        // smsCode then reads back from its log.
        post("/api/user/loginCode", "phone", phone, "loginKind", kind);
        // The user is the first entry in the result list of the login reply.
        UserInfo.ResultEntity user = UserInfo.objectFromData(
                post("/api/user/login", "phone", phone, "code", smsCode(phone), "loginKind", kind)).getResult().get(0);
        MyApplication.getApp().setUser(user);
        return user;
    }
}
