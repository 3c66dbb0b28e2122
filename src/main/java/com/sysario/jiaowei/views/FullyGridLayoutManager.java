/*
 * Lays RecyclerView items out in a fixed number of columns and leaves all vertical scrolling to an
 * enclosing scroll container.
 */
package com.sysario.jiaowei.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView inside a ScrollView. The ScrollView measures the RecyclerView with an
 * UNSPECIFIED height, and auto-measure then lays out every row, so the RecyclerView takes the full
 * height of its content. The grid never scrolls vertically itself; the ScrollView does.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Vertical drags and flings are then not consumed by the RecyclerView and go on to the
     * ScrollView.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
