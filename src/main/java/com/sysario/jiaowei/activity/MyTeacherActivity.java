/*
 * Shows a list filled by one POST request that sends the logged-in user's id to url and hands the
 * rows of an "ok" reply to the adapter. title and url are protected so a subclass can set them in
 * its constructor; onCreate reads them only after construction is done.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.MyTeacherAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.MyTeacherBean;
import com.sysario.jiaowei.utils.UrlCommon;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * A student's teachers, each with avatar and name.
 */
public class MyTeacherActivity extends BaseActivity {

    protected String title = "我的老师";
    protected String url = UrlCommon.GET_TEACHER;
    private MyTeacherAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);
        setTitle(title);
        // The adapter is attached before the request starts, so the callback always has a list to
        // add to.
        adapter = new MyTeacherAdapter(this);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams(url);
        // With no user logged in this sends an empty userId.
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body or a code other than "ok" leaves the list as it is.
                if (!TextUtils.isEmpty(result)) {
                    MyTeacherBean bean = MyTeacherBean.objectFromData(result);
                    if (bean.getCode().equals("ok")) {
                        adapter.addDataToList(bean.getResult());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the isOnCallback flag is logged, not the exception itself.
                Log.i("测试结果onError=", isOnCallback + "");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
