/*
 * Lists the user's own published challenges in rows of the item_mine_release layout, with entries
 * added through addData and removed through clearData. Each bind starts a thread that reads the
 * server time from TIME_URL and posts it to a handler created for that row. The handler shows the
 * focus mark when the server time is before the item's end time, and the plain mark otherwise.
 * Description, project, user name, start time, attempt count and the remote image are set on every
 * bind.
 */
package com.sysario.jiaowei.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.MineReleaseBean;
import com.sysario.jiaowei.utils.DateUtils;
import com.sysario.jiaowei.utils.UrlCommon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布    挑战列表
 */
public class MineReleaseAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Starts empty and only grows through addData or empties through clearData.
     */
    private List<MineReleaseBean.ResultEntity> resultEntity = new ArrayList<>();

    public MineReleaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored; any other list, empty included, is appended and triggers a redraw.
     */
    public void addData(List<MineReleaseBean.ResultEntity> entities) {
        if (entities != null) {
            resultEntity.addAll(entities);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        resultEntity.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return resultEntity == null ? 0 : resultEntity.size();
    }

    @Override
    public MineReleaseBean.ResultEntity getItem(int position) {
        return resultEntity == null ? null : resultEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A reused row already carries its ViewHolder as its tag, so only new rows are inflated
        // and looked up.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_mine_release, null);
            holder = new ViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageovre = (ImageView) convertView.findViewById(R.id.imageovre);
            holder.tv_descr = (TextView) convertView.findViewById(R.id.tv_descr);
            holder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_do_number = (TextView) convertView.findViewById(R.id.tv_do_number);

            convertView.setTag(holder);
        }
        // Each bound row, recycled ones included, gets its own handler, to which its own request
        // posts the time, so a reply sets only that row's badge.
        final Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The object is the boxed long that r posts, in milliseconds, or 0 without a Date
                // header. For example, 1000 against an end time of 2000 picks mark_focus, and 3000
                // picks mark.
                long ld = (Long) msg.obj;
                Log.e("时间戳", "" + ld);

                if (ld<getItem(position).getEndTime()) {
                    holder.imageovre.setImageResource(R.mipmap.mark_focus);
                } else {
                    holder.imageovre.setImageResource(R.mipmap.mark);
                }
            }
        };
        // A recycled row shows no badge of its last item until this item's reply arrives.
        holder.imageovre.setImageDrawable(null);
        // A request thread starts on every bind, for every user, so each row that scrolls into
        // view sends its own request.
        Thread thread = new Thread(r(mhandler));
        thread.start();
        holder.tv_descr.setText(getItem(position).getDescr());
        holder.tv_project.setText(getItem(position).getChallengeProject());
        holder.tv_user_name.setText(getItem(position).getUserName());

        if (!TextUtils.isEmpty(getItem(position).getCreateTime() + "")) {
            holder.tv_create_time.setText(DateUtils.getDateToString(getItem(position).getBeginTime()));
        }

        // A doNumber of 12, for example, shows "12人已挑战".
        holder.tv_do_number.setText(getItem(position).getDoNumber() + "人已挑战");

        // The image URL is BASIC_URL_C followed by the item's image path, and ImageLoader fills
        // holder.image asynchronously.
        ImageLoader.getInstance().displayImage(UrlCommon.BASIC_URL_C + getItem(position).getImg(), holder.image);
        return convertView;
    }

    /**
     * Static, so each holder keeps only its row's views and no reference to the adapter.
     */
    private static final class ViewHolder {
        ImageView image;
        ImageView imageovre;
        TextView tv_descr;
        TextView tv_project;
        TextView tv_user_name;
        TextView tv_create_time;
        TextView tv_do_number;
    }

    /**
     * Network work must stay off the main thread. The runnable posts the time site's Date header
     * (server time in milliseconds, 0 when the header is absent) to the row's mhandler. Any
     * exception is printed and skips the post.
     */
    Runnable r(final Handler mhandler) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(UrlCommon.TIME_URL);//取得资源对象
                    URLConnection uc = url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    long ld = uc.getDate(); //取得网站日期时间
                    ((HttpURLConnection) uc).disconnect();

                    //通过handler更新UI
                    Message msg = mhandler.obtainMessage(0, ld);
                    mhandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


}
