/*
 * Builds grid cells from two arrays read at the same position, reusing each inflated cell through
 * a holder stored in its tag.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysario.jiaowei.R;

/**
 * Home subject grid: titles[n] under the icon imageResIds[n].
 */
public class GridViewAdapter extends BaseAdapter {

    private String[] titles;
    private int[] imageResIds;
    private LayoutInflater inflater;

    public GridViewAdapter(String[] titles, int[] imageResIds, Context context) {
        this.titles = titles;
        this.imageResIds = imageResIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows titles, so imageResIds must be at least as long: with 4 titles and 3
        // ids, position 3 throws ArrayIndexOutOfBoundsException.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled cells keep their holder in the tag, so the lookups below run only for new
        // cells.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_grid_subject, parent, false);
            holder = new ViewHolder();
            holder.iv_subject = (ImageView) convertView.findViewById(R.id.iv_subject);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            convertView.setTag(holder);
        }
        // Both icon and text are set on every call, so a recycled cell never keeps the previous
        // subject.
        holder.iv_subject.setImageResource(imageResIds[position]);
        holder.tv_subject.setText(titles[position]);
        return convertView;
    }

    private static final class ViewHolder {
        ImageView iv_subject;
        TextView tv_subject;
    }
}
