/*
 * Shows a paged list of the user's challenges fetched from the server, with pull-to-refresh and
 * load-more, and opens a detail screen when an item is tapped. Each request posts the user id and
 * the current page, and an "ok" reply appends its results to the adapter. For that reason, refresh
 * first clears the adapter and resets page to 1. Load-more moves page forward, and the error
 * callback moves it back. The screen title, passed in the "title" extra, also decides which title
 * the detail screen gets.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.adapter.MyErrorAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.MyErrorListBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的错题列表
 */
public class MyErrorActivity extends BaseActivity implements View.OnClickListener
    , SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

  private SwipeRefreshLayout sfl_products;
  private ListView listView;
  private MyErrorAdapter myErrorAdapter;
  private MyErrorListBean myErrorListBean;
  /**
   * Pages count from 1; the value sent is the page whose rows are being asked for.
   */
  private int page = 1;
  private TextView tv_title;
  private String title;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myerror);
    // Requires a "title" extra, which is used both for this screen's title and in the item click
    // handler.
    title = getIntent().getExtras().getString("title");

    initView();
  }

  @Override public void onRefresh() {
    // The work runs 2000 ms after the pull. The adapter is cleared before the new request so that
    // the reply replaces the list rather than adding to it.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        page = 1;
        myErrorAdapter.clearData();
        initData();
        sfl_products.setRefreshing(false);
        myErrorAdapter.notifyDataSetChanged();
      }
    }, 2000);
  }

  @Override public void onLoad() {
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        showToast("上拉加载");
        // The page advances before the request, for example from 1 to 2 on the first load-more. A
        // failed request rolls it back.
        page++;
        initData();
        sfl_products.setLoading(false);
        myErrorAdapter.notifyDataSetChanged();
      }
    }, 1000);
  }

  private void initView() {
    setTitle(title);
    listView = (ListView) findViewById(R.id.listView);
    listView.setDivider(null);
    myErrorAdapter = new MyErrorAdapter(this);
    listView.setAdapter(myErrorAdapter);
    sfl_products = (SwipeRefreshLayout) findViewById(R.id.sfl_products);
    sfl_products.setOnRefreshListener(this);
    // Both listeners are registered so the same layout handles pulling down to refresh and pulling
    // up to load the next page.
    sfl_products.setOnLoadListener(this);
    sfl_products.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    sfl_products.setMode(SwipeRefreshLayout.Mode.BOTH);
    sfl_products.setLoadNoFull(false);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
          AdapterView<?> adapterView, View view, int position, long id) {
        Bundle b = new Bundle();
        b.putInt("challengeId", myErrorAdapter.getItem(position).getChallengeId()
        );
        // Only the exact title "我的错题" sends "错题解析" to the detail screen; any other title sends
        // "全部解析".
        if (title.equals("我的错题")) {
          b.putString("title", "错题解析");
        } else {
          b.putString("title", "全部解析");
        }

// Only an exact "NO" is passed on as "NO"; any other value, lowercase "no" included, is passed on
// as "YES".
if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
          b.putString("isTeacher", "NO");
        } else {
          b.putString("isTeacher", "YES");
        }

        b.putString("challengeName", myErrorAdapter.getItem(position).getDescr());
        startActivity(MyErrorDetailsActivity.class, b);
      }
    });
    initData();
  }

  private void initData() {
    RequestParams params = new RequestParams(UrlCommon.GET_PAPER_MYCHALLENGE);
    params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
    // The page goes out as a decimal string, for example "2" on the first load-more.
    params.addBodyParameter("pageNumber", page + "");
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        Log.i("获取我的错题列表成功onSuccess=", result);
        if (!TextUtils.isEmpty(result)) {
          myErrorListBean = new MyErrorListBean();
          myErrorListBean = MyErrorListBean.objectFromData(result);
          // A reply whose code is not "ok" adds no rows and shows no message, and page keeps its
          // advanced value.
          if (myErrorListBean.getCode().equals("ok")) {
            myErrorAdapter.addData(myErrorListBean.getResult());
          }
        }
      }

      @Override public void onError(Throwable throwable, boolean b) {
        Log.i("测试结果onError=", b + "");
        // The failed page is asked for again on the next pull-up.
        if (page > 1) page--;
        showToast("获取失败");
      }

      @Override public void onCancelled(CancelledException e) {
      }

      @Override public void onFinished() {
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_goback:
        finish();
        break;

      default:
        break;
    }

  }

}
