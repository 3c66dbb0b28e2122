/*
 * Builds state-dependent drawables and colors from resource ids for the pressed, focused, selected
 * and normal states. The two-argument overloads pass one id for all three non-normal states. An id
 * of zero or below leaves that state without a resource of its own.
 */
package com.sysario.jiaowei.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

public class StateListUtil {

    public static StateListDrawable getDrawable(Context context, int normal, int pressed, int focused, int selected) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable p = pressed <= 0 ? null : ContextCompat.getDrawable(context, pressed);
        Drawable f = focused <= 0 ? null : ContextCompat.getDrawable(context, focused);
        Drawable s = selected <= 0 ? null : ContextCompat.getDrawable(context, selected);
        // States are tried in the order they were added and the first match wins, so a view that
        // is both pressed and focused shows the pressed drawable.
        drawable.addState(new int[]{android.R.attr.state_pressed}, p);
        drawable.addState(new int[]{android.R.attr.state_focused}, f);
        drawable.addState(new int[]{android.R.attr.state_selected}, s);
        // A state set holding 0 matches every state, so this fallback must stay last or it would
        // hide the entries after it.
        drawable.addState(new int[]{0}, ContextCompat.getDrawable(context, normal));
        return drawable;
    }

    public static StateListDrawable getDrawable(Context context, int normal, int abnormal) {
        return getDrawable(context, normal, abnormal, abnormal, abnormal);
    }

    public static ColorStateList getColor(Context context, int normal, int pressed, int focused, int selected) {
        int[] colors = new int[4];
        int[][] states = new int[4][];
        // index counts the filled rows. If only pressed is set, index is 1, so normal goes to row
        // 1 and both arrays are cut to length 2.
        int index = 0;
        if (pressed > 0) {
            colors[index] = ContextCompat.getColor(context, pressed);
            states[index] = new int[]{android.R.attr.state_pressed};
            index++;
        }
        if (focused > 0) {
            colors[index] = ContextCompat.getColor(context, focused);
            states[index] = new int[]{android.R.attr.state_focused};
            index++;
        }
        if (selected > 0) {
            colors[index] = ContextCompat.getColor(context, selected);
            states[index] = new int[]{android.R.attr.state_selected};
            index++;
        }
        colors[index] = ContextCompat.getColor(context, normal);
        // The empty state set matches any state, which makes this the fallback row after the
        // specific ones.
        states[index] = new int[]{};

        // Only the rows filled above: a state left at zero adds none.
        return new ColorStateList(Arrays.copyOf(states, index + 1), Arrays.copyOf(colors, index + 1));
    }

    public static ColorStateList getColor(Context context, int normal, int abnormal) {
        return getColor(context, normal, abnormal, abnormal, abnormal);
    }
}
