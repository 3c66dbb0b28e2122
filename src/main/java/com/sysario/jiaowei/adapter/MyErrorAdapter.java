/*
 * Keeps its own growing list of result rows that callers fill with addData and empty with
 * clearData, and draws each row through a holder kept in the view's tag. Each change calls
 * notifyDataSetChanged, so the list view redraws without further calls.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.MyErrorListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's finished challenges: title, subject and teacher, score.
 */
public class MyErrorAdapter extends BaseAdapter {

    /**
     * Starts empty and is never null, so getCount needs no check.
     */
    private List<MyErrorListBean.ResultEntity> list = new ArrayList<>();
    private LayoutInflater inflater;

    public MyErrorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the current rows. A null list is ignored.
     */
    public void addData(List<MyErrorListBean.ResultEntity> data) {
        if (data != null) {
            // Rows are appended, not replaced: to show a fresh result set, call clearData first.
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyErrorListBean.ResultEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its holder in the tag; a new row is inflated and its three
        // TextViews looked up once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_my_error, parent, false);
            holder = new ViewHolder();
            holder.tv_error_descr = (TextView) convertView.findViewById(R.id.tv_error_descr);
            holder.tv_error_info = (TextView) convertView.findViewById(R.id.tv_error_info);
            holder.tv_error_score = (TextView) convertView.findViewById(R.id.tv_error_score);
            convertView.setTag(holder);
        }
        MyErrorListBean.ResultEntity item = getItem(position);
        holder.tv_error_descr.setText(item.getDescr());
        // Challenge project and user name share one line, separated by four spaces.
        holder.tv_error_info.setText(item.getChallengeProject() + "    " + item.getUserName());
        // The score is appended to the label as it comes, e.g. a myscore of 85 shows the label
        // followed by 85.
        holder.tv_error_score.setText("得分:" + item.getMyscore());
        return convertView;
    }

    private static final class ViewHolder {
        TextView tv_error_descr;
        TextView tv_error_info;
        TextView tv_error_score;
    }
}
