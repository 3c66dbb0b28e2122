/*
 * Binds challenge entries to rows of the item_mine_release layout and keeps each row's child views
 * in a ViewHolder stored as the view's tag. For a teacher login, each bind starts a thread that
 * reads the server time from TIME_URL and posts it to a handler made for that row. The handler
 * shows the focus mark if that time is before the item's end time, and the plain mark otherwise.
 * For other users the mark is hidden and a text says whether the item was joined. Text fields and
 * the remote image are set on every bind.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseListAdapter;
import com.sysario.jiaowei.model.ChallengeListBean;
import com.sysario.jiaowei.utils.DateUtils;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.CountDownView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 挑战列表
 */
public class ChallengeListAdapter extends BaseListAdapter<ChallengeListBean.ResultEntity> {

    /**
     * The base class keeps the context and the items; getView reads them through the inherited
     * context field and getItem.
     */
    public ChallengeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A non-null convertView was inflated here earlier and carries its ViewHolder as its tag,
        // so the findViewById lookups are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_release, null);
            holder = new ViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.imageovre = (ImageView) convertView.findViewById(R.id.imageovre);
            holder.tv_descr = (TextView) convertView.findViewById(R.id.tv_descr);
            holder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_do_number = (TextView) convertView.findViewById(R.id.tv_do_number);
            holder.count_time = (CountDownView) convertView.findViewById(R.id.count_time);
            holder.tv_isFinish = (TextView) convertView.findViewById(R.id.tv_isFinish);

            convertView.setTag(holder);
        }
        // The no-argument Handler binds to the current looper. getView runs on the UI thread, so
        // handleMessage does too. Each row has its own handler, so a reply sets only its row's badge.
        final Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The object is the boxed long that r posts, read as milliseconds. It is 0 when
                // the response had no Date header, so then any positive end time gives the focus
                // mark; for example 1000 against an end time of 2000 also picks mark_focus.
                long ld = (Long) msg.obj;
                Log.e("时间戳", "" + ld);

                if (ld<getItem(position).getEndTime()) {
                    holder.imageovre.setImageResource(R.mipmap.mark_focus);
                } else {
                    holder.imageovre.setImageResource(R.mipmap.mark);
                }
            }
        };
        //如果是老师 左上角  显示 进行中的挑战
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("YES")) {

            holder.imageovre.setVisibility(View.VISIBLE);
            // A recycled row shows no badge of its last item until this item's reply arrives.
            holder.imageovre.setImageDrawable(null);

            // A new thread starts on every bind, so scrolling a teacher's list sends one request
            // for each row shown.
            Thread thread = new Thread(r(mhandler));
            thread.start();

        }else{//如果是学生  左上角   未参加/已参加的挑战
            holder.imageovre.setVisibility(View.GONE);

            // A count above zero reads as joined; zero or a negative count reads as not joined.
            if (getItem(position).getIsFinish()>0){
                holder.tv_isFinish.setText("已参加！");
            }else{
                holder.tv_isFinish.setText("未参加！");
            }
        }

        holder.tv_descr.setText(getItem(position).getDescr());
        holder.tv_project.setText(getItem(position).getChallengeProject());
        holder.tv_user_name.setText(getItem(position).getUserName());

        if (!TextUtils.isEmpty(getItem(position).getCreateTime() + "")) {
            holder.tv_create_time.setText(DateUtils.getDateToString(getItem(position).getBeginTime()));
        }

        // A doNumber of 5, for example, shows "5人已挑战".
        holder.tv_do_number.setText(getItem(position).getDoNumber() + "人已挑战");


        // The URL is the BASIC_URL_C prefix followed by the item's image path, and ImageLoader
        // fills holder.image asynchronously.
        ImageLoader.getInstance().displayImage(UrlCommon.BASIC_URL_C + getItem(position).getImg(), holder.image);
        return convertView;
    }

    /**
     * Runs off the main thread because Android forbids network calls on it. Posts the time site's
     * Date header (server time in milliseconds, 0 if the response has none) to the row's mhandler.
     * On any exception nothing is posted.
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

    /**
     * Holds a row's child views so that a recycled row needs no new lookups.
     */
    private class ViewHolder {
        ImageView image;
        ImageView imageovre;
        TextView tv_descr;
        TextView tv_project;
        TextView tv_user_name;
        TextView tv_create_time;
        TextView tv_do_number;
        TextView tv_isFinish;//是否完成
        CountDownView count_time;
    }
}
