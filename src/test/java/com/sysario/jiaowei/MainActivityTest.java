/*
 * Checks that each bottom tab of the main screen replaces the content with its own fragment,
 * visiting the challenge, message and Me tabs and then returning home.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sysario.jiaowei.fragment.ChallengeFragment;
import com.sysario.jiaowei.fragment.HomeFragment;
import com.sysario.jiaowei.fragment.MessageSystemFragment;
import com.sysario.jiaowei.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MainActivityTest extends AppTestCase {

    @Test
    public void eachTabShowsWhenTapped() throws IOException {
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertShown(main, HomeFragment.class);
        // The two arrays are index-aligned: each tab id with the fragment type it must show,
        // ending back on home.
        int[] tabs = {R.id.tab_challenge, R.id.tab_message, R.id.tab_mine, R.id.tab_home};
        Class<?>[] fragments = {ChallengeFragment.class, MessageSystemFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertShown(main, fragments[i]);
        }
    }

    private static void assertShown(MainActivity main, Class<?> type) {
        // Idles first so pending fragment transactions are applied before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The fragment must be the right type, visible and its view shown. A missing fragment
        // fails at isInstance, before getView is reached.
        assertTrue(type.isInstance(shown) && shown.isVisible() && shown.getView().isShown());
    }
}
