/*
 * Turns a string array into list rows, reusing each row's TextView through a holder stored in the
 * view's tag.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.R;

/**
 * Rows of a filter popup, one text per item.
 */
public class FilterListAdapter extends BaseAdapter {

    private String[] items;
    private LayoutInflater inflater;

    public FilterListAdapter(String[] items, Context context) {
        // The array is kept as given; no method replaces it later.
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_filter_list, parent, false);
            holder = new ViewHolder();
            holder.tv_filter = (TextView) convertView.findViewById(R.id.tv_filter);
            convertView.setTag(holder);
        }
        holder.tv_filter.setText(items[position]);
        return convertView;
    }

    private static final class ViewHolder {
        TextView tv_filter;
    }
}
