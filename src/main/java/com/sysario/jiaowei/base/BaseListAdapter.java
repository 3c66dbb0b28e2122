/*
 * Holds adapter rows in one private list that subclasses fill through addAll and clearList and
 * read through getItem in their getView.
 */
package com.sysario.jiaowei.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a growing list; subclasses write only getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    private final List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<T> items) {
        // A null list is ignored. Neither this method nor clearList calls notifyDataSetChanged, so
        // callers do that after changing rows.
        if (items != null) {
            list.addAll(items);
        }
    }

    public void clearList() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when rows are cleared and refilled.
        return position;
    }
}
