/*
 * Adds no behaviour of its own: its three constructors forward to MyListview, so all measuring and
 * scrolling behaviour belongs to MyListview.
 */
package com.sysario.jiaowei.views;

import android.content.Context;
import android.util.AttributeSet;

import com.sysario.jiaowei.widgets.MyListview;

/**
 * ListView that takes the full height of its rows and leaves scrolling to its parent.
 */
public class NoScrollListView extends MyListview {

    /**
     * Constructor for code; the two below are the ones used when the view is inflated from XML.
     */
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
