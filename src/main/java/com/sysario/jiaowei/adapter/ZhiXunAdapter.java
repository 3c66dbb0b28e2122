/*
 * Backs a list of Bunner.ResultBean.ListBean rows, each showing a title and a remote image.
 * Callers fill it with addData or empty it with clearData, and both ask the list to redraw.
 * getView binds each row, reusing inflated rows through a ViewHolder kept in the view's tag.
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
import com.sysario.jiaowei.model.Bunner;
import com.sysario.jiaowei.utils.UrlCommon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZhiXunAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list and never replaces it; addData copies items into it rather than
     * keeping the caller's list.
     */
    private List<Bunner.ResultBean.ListBean> resultBean =
            new ArrayList<Bunner.ResultBean.ListBean>();

    public ZhiXunAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<Bunner.ResultBean.ListBean> resultBean) {
        // No null check here, unlike kemuyetikAdapter.addData, so the argument must be a non-null
        // list.
        this.resultBean.addAll(resultBean);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.resultBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultBean == null ? 0 : resultBean.size();
    }

    @Override
    public Object getItem(int position) {
        return resultBean == null ? null : resultBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row already carries its holder, so its child views are not looked up
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_zhixun, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.tv_titlee = (TextView) convertView.findViewById(R.id.tv_titlee);
            // Storing the holder in the tag is what lets the reuse branch above recover it.
            convertView.setTag(viewHolder);
        }
        viewHolder.tv_titlee.setText(resultBean.get(position).getAtitle());
        // The image URL is BASIC_URL_C with the item's image path appended; for a path "a.jpg" it
        // loads BASIC_URL_C + "a.jpg".
        ImageLoader.getInstance().displayImage(UrlCommon.BASIC_URL_C + resultBean.get(position).getImage(), viewHolder.image);
        return convertView;
    }

    private static final class ViewHolder {
        ImageView image;
        TextView tv_titlee;
    }
}
