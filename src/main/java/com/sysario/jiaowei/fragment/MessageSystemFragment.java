/*
 * Shows locally stored system messages in a list. The view is inflated once in onCreateView.
 * initView then reads every MessageSystemBean row whose m_id is "1" from the xUtils database and
 * fills a MessageSystemAdapter. The adapter's getView draws each row through a ViewHolder kept in
 * the row's tag. The data is never reloaded, so the list shows the database as it was when the
 * view was built.
 */
package com.sysario.jiaowei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseFragment;
import com.sysario.jiaowei.base.BaseListAdapter;
import com.sysario.jiaowei.model.MessageSystemBean;
import com.sysario.jiaowei.utils.StandardDate;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MessageSystemFragment extends BaseFragment {
    private MessageSystemAdapter adapter;
    private ListView lvList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. If it still has one, it is removed so the
        // fragment can return it and have it attached.
        containView = inflater.inflate(R.layout.fragment_message_system, null);
        ViewGroup parent = (ViewGroup) containView.getParent();
        if (parent != null) {
            parent.removeView(containView);
        }
        initView(containView);
        ButterKnife.bind(this, containView);

        return containView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        lvList = (ListView) findViewById(R.id.lv_list);

        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            // Reads synchronously while the view is being created. A null result leaves the
            // adapter empty.
            List<MessageSystemBean> messageBeans = db.selector(MessageSystemBean.class).where("m_id","=","1").findAll();

            // The adapter is created only after the query succeeds, so a DbException leaves the
            // list view with no adapter at all.
            adapter = new MessageSystemAdapter(getActivity());
            lvList.setAdapter(adapter);

            if(null != messageBeans){
                adapter.addAll(messageBeans);
                adapter.notifyDataSetChanged();
            }

        } catch (DbException e) {
            // 读取失败时列表保持为空
        }

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }



    /**
     * Caches a row's three text views so recycled rows skip repeated findViewById lookups.
     */
    private class ViewHolder{
        TextView name;
        TextView content;
        TextView time;
    }

    public class MessageSystemAdapter extends BaseListAdapter<MessageSystemBean> {
        private long ld;
        private Handler mhandler;

        public MessageSystemAdapter(Context context) {
            super(context);


        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A non-null convertView is a recycled row that already carries its ViewHolder in the
            // tag set below.
            if(null != convertView){
                viewHolder = (ViewHolder) convertView.getTag();
            }else{
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_message_system,null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(viewHolder);
            }
            // Both name and content show the challenge name; the name line adds a fixed prefix in
            // front of it.
            viewHolder.name.setText("收到新的挑战赛:"+this.getItem(position).getChallengeName());
            viewHolder.content.setText(this.getItem(position).getChallengeName());
            // The else branch clears the time, because a recycled row would otherwise keep the
            // previous item's time text.
            if(!TextUtils.isEmpty(this.getItem(position).getTime())){
                viewHolder.time.setText(StandardDate.getStandardDate(String.valueOf(this.getItem(position).getTime())));
            } else {
                viewHolder.time.setText("");
            }
            return convertView;
        }

    }
}
