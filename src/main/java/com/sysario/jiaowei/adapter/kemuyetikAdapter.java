/*
 * Backs a list of KeMuTiKuBean.ResultEntity.ListEntity rows showing a title, a second text line, a
 * remote image and a hidden marker image. addData appends a batch and clearData empties the list;
 * both redraw, and a null batch is ignored. getView reads every value through the typed getItem,
 * and a ViewHolder in each row's tag avoids repeated view lookups.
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
import com.sysario.jiaowei.model.KeMuTiKuBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class kemuyetikAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<KeMuTiKuBean.ResultEntity.ListEntity> listEntity =
            new ArrayList<KeMuTiKuBean.ResultEntity.ListEntity>();

    public kemuyetikAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void addData(List<KeMuTiKuBean.ResultEntity.ListEntity> listEntity) {
        // A null batch is skipped entirely, so no redraw is triggered.
        if (listEntity != null) {
            this.listEntity.addAll(listEntity);
            notifyDataSetChanged();
        }
    }


    public void clearData() {
        this.listEntity.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listEntity == null ? 0 : listEntity.size();
    }

    @Override
    public KeMuTiKuBean.ResultEntity.ListEntity getItem(int position) {
        return listEntity == null ? null : listEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // This branch runs only for rows that have no recycled view yet.
            convertView = inflater.inflate(R.layout.item_kemuye_tiku,null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_neirong = (TextView) convertView.findViewById(R.id.tv_neirong);
            viewHolder.imageovre = (ImageView) convertView.findViewById(R.id.imageovre);
            convertView.setTag(viewHolder);
        }
        viewHolder.tv_title.setText(getItem(position).getAtitle());
        // Joins remark and question type with four spaces; for remark "A" and qtype "B" the text
        // is "A    B".
        viewHolder.tv_neirong.setText(getItem(position).getRemark()+"    "+getItem(position).getQtype());
        ImageLoader.getInstance().displayImage(UrlCommon.BASIC_URL_C+getItem(position).getImage(), viewHolder.image);
        // The marker image is set and then hidden on every bind, so a recycled row never shows it.
        viewHolder.imageovre.setImageResource(R.mipmap.mark_focus);
        viewHolder.imageovre.setVisibility(View.GONE);
        return convertView;
    }

    private static final class ViewHolder {
        ImageView image;
        TextView tv_title;
        TextView tv_neirong;
        ImageView imageovre;
    }

}
