/*
 * Merges question-to-rate maps into one map and keeps a separate sorted list of its keys that
 * fixes the row order. Every addList rebuilds that list from all keys, so rows from earlier calls
 * stay and take their new place in the order.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-question rates of a paper: one cell per question number with its rate, in number order.
 */
public class TeacherRatesAdapter extends BaseAdapter {

    /**
     * Rate per question number; a later call overwrites the same key.
     */
    private final Map<String, String> rates = new HashMap<>();
    /**
     * Keys of rates in display order; getView finds each row's rate through it.
     */
    private final List<String> numbers = new ArrayList<>();
    private LayoutInflater inflater;

    public TeacherRatesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the rates keyed by question number; a number already shown gets the new rate.
     */
    public void addList(Map<String, String> map) {
        if (map != null) {
            rates.putAll(map);
            numbers.clear();
            // Rebuilt from scratch on each call so that keys added earlier and now are sorted
            // together.
            numbers.addAll(rates.keySet());
            Collections.sort(numbers, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // Keys are compared as integers after trimming, e.g. "10", "2" and " 1" order
                    // as 1, 2, 10, where plain text order would put 10 before 2.
                    try {
                        return Integer.valueOf(a.trim()).compareTo(Integer.valueOf(b.trim()));
                    } catch (NumberFormatException e) {
                        // When either key is not a whole number, the pair falls back to text
                        // comparison.
                        return a.compareTo(b);
                    }
                }
            });
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    /**
     * The question number at this position.
     */
    @Override
    public String getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_teacher_rates, parent, false);
            holder = new ViewHolder();
            holder.tv_rate_num = (TextView) convertView.findViewById(R.id.tv_rate_num);
            holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(holder);
        }
        String number = getItem(position);
        holder.tv_rate_num.setText(number);
        // A number in the list always has an entry in rates, since the list is built from its keys
        // and nothing is ever removed from the map.
        holder.tv_rate.setText(rates.get(number));
        return convertView;
    }

    private static final class ViewHolder {
        TextView tv_rate_num;
        TextView tv_rate;
    }
}
