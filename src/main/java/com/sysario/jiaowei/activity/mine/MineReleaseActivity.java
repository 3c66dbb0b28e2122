/*
 * Shows the login user's own published items in a pull-to-refresh list and opens a tapped item in
 * MyErrorDetailsActivity. initData posts the user id and page number to GET_MYPUSH. Its callback
 * parses the reply with MineReleaseBean.objectFromData and appends the result to
 * mineReleaseAdapter. Pull-down refresh sets page back to 1 and clears the list before loading;
 * pull-up raises page first. A failed request lowers page again, so the next pull-up asks for the
 * same page.
 */
package com.sysario.jiaowei.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.adapter.MineReleaseAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.MineReleaseBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.bigkoo.svprogresshud.SVProgressHUD;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的发布
 */
public class MineReleaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    @BindView(R.id.refresh_resource)
    SwipeRefreshLayout refreshResource;
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * Read once in initView, so every request on this screen is sent for the user who was logged
     * in when it opened.
     */
    private String userId;
    private SVProgressHUD progress;
    private String title;
    /**
     * Holds only the most recently parsed page; earlier pages live in the adapter.
     */
    private MineReleaseBean mineReleaseBean;
    private MineReleaseAdapter mineReleaseAdapter;
    /**
     * One-based page number. Refresh sets it to 1, pull-up adds one, and onError takes one back
     * while it is above 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = new SVProgressHUD(this);
        setContentView(R.layout.activity_mine_release);
        // Must follow setContentView so the bound views exist. It fills lvList and refreshResource
        // through MineReleaseActivity_ViewBinding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The launching intent must carry extras with a "title" string; if there are no extras at
        // all, getExtras() returns null and this line throws.
        title = getIntent().getExtras().getString("title");
        setTitle(title);
        userId = MyApplication.getApp().getLoginUserId();
        refreshResource.setOnRefreshListener(this);
        refreshResource.setOnLoadListener(this);
        refreshResource.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshResource.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshResource.setLoadNoFull(false);

        mineReleaseAdapter = new MineReleaseAdapter(this);
        lvList.setAdapter(mineReleaseAdapter);
        lvList.setDivider(null);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped item's id is passed as challengeId and its descr as challengeName. The
                // title "全部解析" and isTeacher "YES" are fixed for every item.
                bundle.putInt("challengeId", mineReleaseAdapter.getItem(position).getId());
                bundle.putString("challengeName", mineReleaseAdapter.getItem(position).getDescr());
                bundle.putString("title", "全部解析");
                bundle.putString("isTeacher", "YES");
                startActivity(MyErrorDetailsActivity.class, bundle);
            }
        });
        // The first load comes last, after the adapter is attached, because onSuccess appends to
        // mineReleaseAdapter.
        initData();
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                // The list is cleared before page 1 is requested, so the fresh first page is not
                // appended after the old rows.
                mineReleaseAdapter.clearData();
                initData();
                // The spinner is hidden right after the request is sent; rows are added later, in
                // onSuccess.
                refreshResource.setRefreshing(false);
                mineReleaseAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showToast("上拉加载");
                // page is raised before the request, so the call sends the next page number;
                // onError lowers it again if that call fails.
                page++;
                initData();
                refreshResource.setLoading(false);
                mineReleaseAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    private void initData() {
        RequestParams params = new RequestParams(UrlCommon.GET_MYPUSH);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pageNumber", "" + page);
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取我的发布成功onSuccess=", "," + result);
                // An empty reply is skipped and adds nothing, and page keeps its raised value.
                if (!TextUtils.isEmpty(result)) {
                    mineReleaseBean = MineReleaseBean.objectFromData(result);
                    mineReleaseAdapter.addData(mineReleaseBean.getResult());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", "" + isOnCallback);
                // The failed page is asked for again on the next pull-up.
                if (page > 1) page--;
                // Example: a failed request for page 3 sets page back to 2, so the next pull-up
                // requests page 3 again. A failed request for page 1 leaves page at 1.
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
}
