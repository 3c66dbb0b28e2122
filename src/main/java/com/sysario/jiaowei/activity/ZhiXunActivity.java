/*
 * Lists smart-news items page by page from the GET_BANNER endpoint and opens a tapped item in
 * WebViewActivity. initData builds one POST from the search box text, the page number, the login
 * user id and a teacher flag. Its callback parses the reply with Gson and appends the list to
 * zhiXunAdapter. Pull-down refresh and the Enter-key search set page back to 1, clear the adapter
 * and cancel the call held in request before loading again. Pull-up only raises page and loads the
 * next one. The page, request and adapter fields are shared by all of these paths.
 */
package com.sysario.jiaowei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.ZhiXunAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.Bunner;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 智慧资讯列表
 */
public class ZhiXunActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    private ListView listView;
    private ZhiXunAdapter zhiXunAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page number sent as pageNumber. Refresh and search set it back to 1, and each
     * pull-up adds one; nothing here lowers it when a request fails.
     */
    private int page = 1;
    /** The page request on its way, if any. */
    private Callback.Cancelable request;
    /**
     * Search box. Its text is read again by every initData call, so paging after a search keeps
     * sending whatever the box holds at that moment.
     */
    private EditText ed_shousuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhixun_list);
        // initView must run first, because initData reads ed_shousuo and its callback writes into
        // zhiXunAdapter, both of which are assigned in initView.
        initView();
        initData();
    }

    private void initView() {
        ed_shousuo = (EditText) findViewById(R.id.ed_shousuo);
        setTitle("智慧资讯");
        listView = (ListView) findViewById(R.id.news_listView);
        listView.setDivider(null);
        zhiXunAdapter = new ZhiXunAdapter(this);
        listView.setAdapter(zhiXunAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_news);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        swipeRefreshLayout.setLoadNoFull(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhiXunActivity.this, WebViewActivity.class);
                // The item is cast to Bunner.ResultBean.ListBean, the type that initData adds to
                // the adapter. The page URL is GET_ZHIXUNLJ with the item id appended; for id 42
                // it is GET_ZHIXUNLJ + "42".
                intent.putExtra("url", UrlCommon.GET_ZHIXUNLJ + ((Bunner.ResultBean.ListBean) zhiXunAdapter.getItem(position)).getId());
                intent.putExtra("title", ((Bunner.ResultBean.ListBean) zhiXunAdapter.getItem(position)).getAtitle());
                startActivity(intent);
            }
        });


        ed_shousuo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否为回车键（只处理按下，避免抬起时再次搜索）
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    search();

                }
                // Returning false leaves the key event unconsumed, so the EditText's own key
                // handling still runs after the search starts.
                return false;
            }
        });


    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // The reset waits 2000 ms on the looper of the thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                zhiXunAdapter.clearData();
                // A page still on its way would land in the cleared list.
                if (request != null) request.cancel();
                initData();
                // The spinner is hidden as soon as the request is sent, not when the reply
                // arrives; new rows appear later, when onSuccess calls addData.
                swipeRefreshLayout.setRefreshing(false);
                zhiXunAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showToast("上拉加载");
                page++;
                // request is overwritten with this page's call, so a later refresh or search
                // cancels only the newest call.
                initData();
                swipeRefreshLayout.setLoading(false);
                zhiXunAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }

    private void search() {
        // Only the trimmed text is tested: "  " counts as empty and just shows the toast. initData
        // still sends the untrimmed box text.
        String searchContext = ed_shousuo.getText().toString().trim();
        if (TextUtils.isEmpty(searchContext)) {
            showToast("输入框为空，请输入");
        } else {
            zhiXunAdapter.clearData();
            page = 1;
            // Cancelling before the new load keeps a reply to the old query from being appended to
            // the cleared list.
            if (request != null) request.cancel();
            initData();

        }

    }


    private void initData() {
        RequestParams params = new RequestParams(UrlCommon.GET_BANNER);
        params.addBodyParameter("atype", "1");
        params.addBodyParameter("param", ed_shousuo.getText().toString());
        params.addBodyParameter("pageNumber", page + "");
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        // A login user whose isTeacher is "NO" is sent as "0". Any other value, for example "YES",
        // is sent as "1".
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
            params.addBodyParameter("isTeacher", "0");
        } else {
            params.addBodyParameter("isTeacher", "1");
        }//0 学生，1老师
        // The returned Cancelable is kept so that onRefresh and search can stop this call.
        request = x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(final String result) {
                Log.i("获取验证码成功onSuccess=", "," + result);
                Gson mgson = new Gson();
                Bunner bunner = mgson.fromJson(result, Bunner.class);
                // Each page's list is appended after the earlier ones, so the adapter order
                // follows the order in which replies arrive.
                List<Bunner.ResultBean.ListBean> resultBean = bunner.getResult().getList();
                zhiXunAdapter.addData(resultBean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged: no toast is shown and page is not rolled back.
                Log.i("测试结果onError=", "" + isOnCallback);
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
