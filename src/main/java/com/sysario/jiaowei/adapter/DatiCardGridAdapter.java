/*
 * Draws an answer-card grid in which each cell shows a question number and a background chosen
 * from that number's status. addList appends entries and sets the fallback status for entries
 * whose own status is null. clearDateInList drops every entry, and both methods tell the grid to
 * redraw.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.testPaperModel.AnswerCardBean;

import java.util.ArrayList;
import java.util.List;

public class DatiCardGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnswerCardBean.TestNumberEntity> data = new ArrayList<>();
    /**
     * The status of a number that has none of its own. "0" means wrong, "1" or "2" right, and any
     * other non-empty value unanswered. It starts as "-1".
     */
    private String isRight = "-1";

    public DatiCardGridAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * The fallback status is replaced even when the list is empty, but only a non-empty list is
     * appended and triggers a redraw.
     */
    public void addList(List<AnswerCardBean.TestNumberEntity> list,String isR) {

        isRight = isR;
        if (list.size() > 0) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The notify call makes the grid redraw with zero cells.
     */
    public void clearDateInList() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AnswerCardBean.TestNumberEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Inflating against parent without attaching applies the cell's XML layout parameters,
            // and the grid adds the view itself.
            convertView = mInflater.inflate(R.layout.item_dati_card_grid, parent, false);

            viewHolder.test_num = (TextView) convertView.findViewById(R.id.test_num);
            viewHolder.item_dati_card_bg = (LinearLayout) convertView.findViewById(R.id.item_dati_card_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AnswerCardBean.TestNumberEntity cardBean = getItem(position);

        viewHolder.test_num.setText(cardBean.getCurrentNumber());
        // The local variable shadows the field, and the entry's own status wins. For example, an
        // entry with a null status after addList(list, "0") gets the wrong-answer background.
        String isRight = cardBean.getIsRight() != null ? cardBean.getIsRight() : this.isRight;

        // An empty status sets no background, so the cell keeps whatever background it had before.
        if (!TextUtils.isEmpty(isRight)) {
            if (isRight.equals("0")) {//错的
                viewHolder.item_dati_card_bg.setBackgroundResource(R.drawable.rb_options_bg_selected);
            } else if (isRight.equals("1") || isRight.equals("2")) {//对的
                viewHolder.item_dati_card_bg.setBackgroundResource(R.drawable.rb_options_right_bg);
            } else {//未答的
                viewHolder.item_dati_card_bg.setBackgroundResource(R.drawable.rb_options_bg_normal);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView test_num;
        LinearLayout item_dati_card_bg;
    }
}
