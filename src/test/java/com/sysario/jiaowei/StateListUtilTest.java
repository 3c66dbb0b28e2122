/*
 * Checks StateListUtil.getColor with two colour resources set and the last two passed as 0. A
 * pressed state gets white, the second resource. A selected state, with no entry of its own, gets
 * black, the first, so the zero arguments add no entries.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.sysario.jiaowei.utils.StateListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateListUtilTest {

    @Test
    public void statesLeftAtZeroAreLeftOut() {
        ColorStateList colors = StateListUtil.getColor(RuntimeEnvironment.getApplication(),
                android.R.color.black, android.R.color.white, 0, 0);
        assertEquals(Color.WHITE, colors.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
        assertEquals(Color.BLACK, colors.getColorForState(new int[] {android.R.attr.state_selected}, 0));
    }
}
