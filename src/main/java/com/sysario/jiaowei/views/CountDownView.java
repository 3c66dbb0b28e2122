/*
 * Lays out a horizontal, vertically centred row whose text views come from view_count_down. Both
 * constructors run init, which must inflate before ButterKnife.bind so that the bound ids exist.
 */
package com.sysario.jiaowei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysario.jiaowei.R;

import butterknife.ButterKnife;

/**
 * Day / hour / minute / second display. Inflates view_count_down into itself; the fields are
 * filled by CountDownView_ViewBinding.
 */
public class CountDownView extends LinearLayout {

    /**
     * These stay null until ButterKnife.bind in init fills them.
     */
    TextView tvDay;
    TextView tvHour;
    TextView tvMinute;
    TextView tvSecond;
    TextView day;
    TextView hour;
    TextView minute;

    public CountDownView(Context context) {
        super(context);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as the root adds the layout's views as children of this
        // LinearLayout.
        inflate(context, R.layout.view_count_down, this);
        ButterKnife.bind(this);
    }
}
