/*
 * Lists a subject's resources in the same way as the subject page list, but every request also
 * carries the logged-in user's id and whether that user is a teacher. The subject title comes from
 * the intent extras and serves both as the screen title and as the atype filter; page tracks the
 * page to request next. initView fetches page 1 at once, pull-down clears the adapter and restarts
 * at page 1, and pull-up asks for the following page. Each successful response is appended to the
 * adapter. Tapping a row opens its content in WebViewHtmlActivity.
 */
package com.sysario.jiaowei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.KemuyeZiYuanAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.KeMuYeBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.bigkoo.svprogresshud.SVProgressHUD;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 列表
 */
public class KeMuZhiXunActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private ListView lv_list;
    private LayoutInflater inflater;
    //科目页资源的实体类对象
    private KeMuYeBean keMuYeBean;
    private SVProgressHUD progress;
    private int page = 1;
    private String title;
    private KemuyeZiYuanAdapter kemuyeZiYuanAdapter;
    /**
     * Read once from MyApplication in initView; initData reads the login id again itself and does
     * not use this field.
     */
    private String userId;
    private SwipeRefreshLayout swipeRefreshLayout;//刷新，加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = new SVProgressHUD(this);
        setContentView(R.layout.activity_kemuzhixun_list);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        title = intent.getExtras().getString("title");
        //设置标题
        setTitle(title);

        userId = MyApplication.getApp().getLoginUserId();

        lv_list = findViewById(R.id.lv_list);
        kemuyeZiYuanAdapter = new KemuyeZiYuanAdapter(this);
        lv_list.setAdapter(kemuyeZiYuanAdapter);
        // The request is fired before the item and refresh listeners are attached; the order does
        // not matter here because its rows only reach the adapter later, in the asynchronous
        // callback.
        initData();

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //处理点击事件
                Intent intent1 = new Intent();
                intent1.setClass(KeMuZhiXunActivity.this, WebViewHtmlActivity.class);
                intent1.putExtra("url", kemuyeZiYuanAdapter.getItem(position).getContent());
                intent1.putExtra("title", kemuyeZiYuanAdapter.getItem(position).getAtitle());
                startActivity(intent1);
            }
        });
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        //要改为false才能启用上啦加载
        swipeRefreshLayout.setLoadNoFull(false);

    }


    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Refresh returns to the first page and empties the list 2000 ms after the
                // gesture; the new first page is appended whenever its response arrives.
                page = 1;
                kemuyeZiYuanAdapter.clearData();
                initData();
                swipeRefreshLayout.setRefreshing(false);
                kemuyeZiYuanAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showToast("上拉加载");
                // Example: with pages 1 and 2 shown, a pull-up asks for page 3; if that fails,
                // onError moves page back to 2, so the next pull-up asks for 3 again.
                page ++ ;
                initData();
                swipeRefreshLayout.setLoading(false);
                kemuyeZiYuanAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    //获取资源的接口
    private void initData() {
        RequestParams requestParams = new RequestParams(UrlCommon.GET_KM_ZHIYUAN);
        requestParams.addBodyParameter("pageNumber", page + "");
        requestParams.addBodyParameter("atype", title);
        // getLoginUser() and its getIsTeacher() must both be non-null here, or building the
        // request throws before anything is sent.
        requestParams.addBodyParameter("userId",MyApplication.getApp().getLoginUserId());
        // The flag depends on the exact string "NO": "NO" sends isTeacher=0, and every other
        // value, including "no" in another case, sends 1.
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")){
            requestParams.addBodyParameter("isTeacher","0");
        }else {
            requestParams.addBodyParameter("isTeacher","1");
        }

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //测试结果返回
                Log.i("获取学科资源onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    keMuYeBean = new KeMuYeBean();
                    keMuYeBean = KeMuYeBean.objectFromData(result);
                    // getResult() and its list are used without a null check, so the body must
                    // parse into that shape.
                    kemuyeZiYuanAdapter.addData(keMuYeBean.getResult().getList());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
                // The failed page is asked for again on the next pull-up.
                if (page > 1) page--;
                showToast("获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the iv_goback id closes the screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            default:
                break;
        }
    }

}
