/*
 * List that ignores the height limit from its parent and measures against a huge AT_MOST limit, so
 * its height covers every row.
 */
package com.sysario.jiaowei.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView measured at the full height of all its rows, so it does not scroll itself. Meant for a
 * list inside a ScrollView or inside another list's page.
 */
public class MyListview extends ListView {

    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec this large makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width is measured exactly as the parent asked.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
