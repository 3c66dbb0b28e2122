/*
 * Draws rows straight from a JSONArray of objects, reading descr, myscore and ranking with
 * optString so that missing keys show as empty text. The array is never null: a null given to the
 * constructor or to refresh is replaced by an empty one.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The student's attempts from user/myRanking "list": paper, score and place in that paper.
 */
public class MyRankingAdapter extends BaseAdapter {

    private JSONArray array;
    private LayoutInflater inflater;

    public MyRankingAdapter(Context context, JSONArray array) {
        inflater = LayoutInflater.from(context);
        this.array = array == null ? new JSONArray() : array;
    }

    /**
     * Replaces the rows.
     */
    public void refresh(JSONArray array) {
        // The caller's array is kept by reference, not copied, so a later append writes into that
        // same object.
        this.array = array == null ? new JSONArray() : array;
        notifyDataSetChanged();
    }

    /**
     * Adds the given rows after the current ones.
     */
    public void append(JSONArray more) {
        if (more != null) {
            for (int i = 0; i < more.length(); i++) {
                // Each element is put as it is, even one that is not a JSONObject; such a row is
                // drawn from an empty object.
                array.put(more.opt(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public JSONObject getItem(int position) {
        // optJSONObject gives null when the position holds something other than an object.
        return array.optJSONObject(position);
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
            convertView = inflater.inflate(R.layout.item_my_ranking, parent, false);
            holder = new ViewHolder();
            holder.tv_rank_descr = (TextView) convertView.findViewById(R.id.tv_rank_descr);
            holder.tv_rank_score = (TextView) convertView.findViewById(R.id.tv_rank_score);
            holder.tv_rank_place = (TextView) convertView.findViewById(R.id.tv_rank_place);
            convertView.setTag(holder);
        }
        JSONObject item = getItem(position);
        if (item == null) {
            item = new JSONObject();
        }
        holder.tv_rank_descr.setText(item.optString("descr"));
        // optString turns numbers into text, e.g. {"myscore":90,"ranking":3} shows 90 with the
        // score suffix and 3 inside the place wording; a missing key leaves only the fixed
        // characters.
        holder.tv_rank_score.setText(item.optString("myscore") + "分");
        holder.tv_rank_place.setText("第" + item.optString("ranking") + "名");
        return convertView;
    }

    private static final class ViewHolder {
        TextView tv_rank_descr;
        TextView tv_rank_score;
        TextView tv_rank_place;
    }
}
