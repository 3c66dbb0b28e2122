/*
 * Builds the launcher screen and prints the server's base URL and log file. It then walks the
 * screen's view tree depth first, printing each visible text view, which includes buttons since
 * they extend TextView.
 */
package com.sysario.jiaowei;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysario.jiaowei.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program here: the stand-in server and the launcher screen, LoginActivity, under
 * Robolectric (the app's host on this machine), and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        System.out.println("Stand-in server: " + server.baseUrl() + " (SMS codes are logged to " + server.logFile() + ")");
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the hidden view and its whole subtree, so children of a hidden
        // group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only an EditText falls back to its hint. An empty EditText with hint H prints as
            // [H], while an empty plain TextView prints an empty string.
            String shown = text.getText().length() == 0 && text instanceof EditText ? "[" + text.getHint() + "]" : text.getText().toString();
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
