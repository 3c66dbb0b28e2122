/*
 * Renders one row of a teacher ranking list, with the data list and context taken from
 * BaseListAdapter. The first three positions show gold, silver and bronze medal images, and later
 * positions show their 1-based rank as text. Each row also shows the user name, the score followed
 * by 分, and the used time.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseListAdapter;
import com.sysario.jiaowei.model.TeacherRankBean;
import com.sysario.jiaowei.utils.DateUtils;

public class TeacherRankAdapter extends BaseListAdapter<TeacherRankBean.ResultEntity> {
    public TeacherRankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse their tagged ViewHolder. New rows are inflated against the parent
        // without being attached, and their views are looked up once.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                                        .inflate(R.layout.item_teacher_ranking, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_ranking = (ImageView) convertView.findViewById(R.id.iv_ranking);
            viewHolder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        }
        // Both visibilities are set in every branch because a recycled row may come from a medal
        // position or a numbered one, and would otherwise keep the wrong view shown.
        if (position == 0) {
            viewHolder.tv_ranking.setVisibility(View.GONE);
            viewHolder.iv_ranking.setVisibility(View.VISIBLE);
            viewHolder.iv_ranking.setImageResource(R.mipmap.gold);
        } else if (position == 1) {
            viewHolder.tv_ranking.setVisibility(View.GONE);
            viewHolder.iv_ranking.setVisibility(View.VISIBLE);
            viewHolder.iv_ranking.setImageResource(R.mipmap.silver);
        } else if (position == 2) {
            viewHolder.tv_ranking.setVisibility(View.GONE);
            viewHolder.iv_ranking.setVisibility(View.VISIBLE);
            viewHolder.iv_ranking.setImageResource(R.mipmap.bronze);
        } else {
            viewHolder.tv_ranking.setVisibility(View.VISIBLE);
            viewHolder.iv_ranking.setVisibility(View.GONE);
            // The rank text is position plus one, so position 3 shows "4", right after the bronze
            // row.
            viewHolder.tv_ranking.setText(String.valueOf(position + 1));
        }
        viewHolder.tv_name.setText(getItem(position).getUserName());
        viewHolder.tv_score.setText(getItem(position).getMyscore() + "分");
        // The use time value goes through DateUtils.secToTimeSecond and is prefixed with 用时.
        viewHolder.tv_time.setText("用时" + DateUtils.secToTimeSecond(getItem(position)
                                                                             .getUseTime()));
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_ranking;
        TextView  tv_ranking;
        TextView  tv_name;
        TextView  tv_time;
        TextView  tv_score;
    }
}
