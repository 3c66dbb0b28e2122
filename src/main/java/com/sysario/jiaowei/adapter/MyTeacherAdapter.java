/*
 * Lists teachers as rows of a circular avatar and a name. Callers append pages of entries with
 * addDataToList, which refreshes the list, and empty it with clearData. getView binds each entry's
 * name and loads its head image from a URL.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.MyTeacherBean;
import com.sysario.jiaowei.utils.ImageUtil;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherAdapter extends BaseAdapter {
    private List<MyTeacherBean.ResultEntity> resultEntityList = new ArrayList<>();
    Context          context;
    LayoutInflater   inflater;

    public MyTeacherAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored. Otherwise the entries are appended after the existing ones rather
     * than replacing them, and the attached view is told to redraw.
     */
    public void addDataToList(List<MyTeacherBean.ResultEntity> resultEntityList) {
        if (resultEntityList != null) {
            this.resultEntityList.addAll(resultEntityList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * No notifyDataSetChanged here, so the view redraws only after a later notify, such as the
     * next addDataToList call.
     */
    public void clearData() {
        this.resultEntityList.clear();
    }

    @Override
    public int getCount() {
        return resultEntityList == null ? 0 : resultEntityList.size();
    }

    @Override
    public MyTeacherBean.ResultEntity getItem(int position) {
        return resultEntityList == null ? null : resultEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_myteacher, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_teacher = (CircleImageView) convertView.findViewById(R.id.iv_teacher);
            viewHolder.tv_teacher = (TextView) convertView.findViewById(R.id.tv_teacher);

            convertView.setTag(viewHolder);
        }
        viewHolder.tv_teacher.setText(getItem(position).getName());
        // The head image path is appended to UrlCommon.BASIC_URL_C to form the full URL. Universal
        // Image Loader then fills the avatar with the options from ImageUtil.getWholeOptions.
        ImageLoader.getInstance()
                   .displayImage(UrlCommon.BASIC_URL_C + getItem(position).getHeadimg(), viewHolder.iv_teacher, ImageUtil
                           .getWholeOptions());

        return convertView;
    }

    /**
     * Holds the avatar and name views of one row, stored on the row as its tag.
     */
    private static final class ViewHolder {
        CircleImageView iv_teacher;
        TextView        tv_teacher;
    }
}
