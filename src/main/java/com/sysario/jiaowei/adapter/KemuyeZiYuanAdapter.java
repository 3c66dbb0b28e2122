/*
 * Lists a subject page's resources, one row each with the title, the view count, and the author
 * followed by the formatted creation time. addData appends a non-null list and clearData empties
 * it, and both redraw the list. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.KeMuYeBean;
import com.sysario.jiaowei.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 课目页资源的adapter
 */


public class KemuyeZiYuanAdapter extends BaseAdapter {
    /**
     * Starts empty and is only appended to or cleared, never replaced.
     */
    private List<KeMuYeBean.ResultEntity.ListEntity> listEntity = new ArrayList<>();


    private LayoutInflater inflater;
    private Context context;

    public KemuyeZiYuanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored; an empty list is added as nothing but still triggers a redraw.
     */
    public void addData(List<KeMuYeBean.ResultEntity.ListEntity> entities) {
        if (entities != null) {
            listEntity.addAll(entities);
            notifyDataSetChanged();
        }
    }


    public void clearData() {
        listEntity.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return listEntity == null ? 0 : listEntity.size();
    }

    @Override
    public KeMuYeBean.ResultEntity.ListEntity getItem(int position) {
        return listEntity == null ? null : listEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row already carries its ViewHolder as its tag, so only new rows are inflated
        // and looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_kemuyeziyuan_list, null);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(holder);
        }

        // The creation time is turned into a long, formatted by DateUtils, and joined to the
        // author with four spaces.
        long time = Long.valueOf(getItem(position).getCreateTime());
        holder.tv_info.setText(getItem(position).getAuthor() + "    " + DateUtils.getDateToString(time));
        holder.tv_title.setText(getItem(position).getAtitle());
        // Appending "" makes a String, so setText never treats the number as a resource id.
        holder.tv_num.setText(getItem(position).getViews() + "");

        return convertView;


    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    private static final class ViewHolder {

        TextView tv_title;
        TextView tv_num;
        TextView tv_info;
        private SimpleDateFormat sf = null;

    }


}
