/*
 * Shows a paged list of challenge papers for the subject named by the launching intent's "title"
 * extra, and opens the paper the user taps. onResume calls initView, which wires the list, adapter
 * and SwipeRefreshLayout and then calls initData to fetch the current page. Pull-down and pull-up
 * both work through the shared page field: refresh sets it to 1 and empties the adapter, load
 * raises it by one, and each then calls initData after a short delay. Each reply is appended to
 * the adapter, and a tapped row opens one of two screens depending on the login user's teacher
 * flag.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;
import com.sysario.jiaowei.adapter.ChallengeListAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.ChallengeListBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.bigkoo.svprogresshud.SVProgressHUD;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own refresh and load listener, so the pull gestures on sfl_products come back to
 * onRefresh and onLoad below.
 */
public class KeMuChallgeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener{
    private ListView lv_list;
    private SwipeRefreshLayout sfl_products;
    private int category = 0;
    private int time = 1;
    private int type = 1;
    /**
     * One-based page number sent with each request. Refresh resets it to 1, load increments it,
     * and an error steps it back, but never below 1.
     */
    private int page = 1;
    /**
     * Subject name taken from the intent. It is used as the screen title and sent as
     * questionProject.
     */
    private String title;
    private ChallengeListAdapter challengeListAdapter;
    private String userId;
    private ChallengeListBean challengeListBean;
    private SVProgressHUD progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = new SVProgressHUD(this);
        setContentView(R.layout.activity_kemuchallge_list);
    }

    private void initView() {
        userId = MyApplication.getApp().getLoginUserId();
        // getExtras() must return a bundle here, or the next line throws; a missing "title" key
        // leaves title null.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        setTitle(title);
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setDivider(null);
        sfl_products = (SwipeRefreshLayout) findViewById(R.id.sfl_products);
        sfl_products.setOnRefreshListener(this);
        sfl_products.setOnLoadListener(this);
        sfl_products.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // BOTH turns on pull-down refresh and pull-up load on the same layout.
        sfl_products.setMode(SwipeRefreshLayout.Mode.BOTH);
        sfl_products.setLoadNoFull(false);
        challengeListAdapter = new ChallengeListAdapter(this);
        lv_list.setAdapter(challengeListAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row object is read from the adapter by the clicked position; its id and
                // description travel to whichever screen opens.
                bundle.putInt("challengeId", challengeListAdapter.getItem(position).getId());
                bundle.putString("challengeName", challengeListAdapter.getItem(position).getDescr());
                // getIsTeacher() must be non-null. Only "NO" opens the paper to be taken, with its
                // total time. Any other value opens the full analysis view in teacher mode.
                if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
                    bundle.putInt("totalTime", challengeListAdapter.getItem(position).getTotalTime());
                    startActivity(TestPaperActivity.class, bundle);
                } else {
                    bundle.putString("title", "全部解析");
                    bundle.putString("isTeacher", "YES");
                    startActivity(MyErrorDetailsActivity.class, bundle);
                }
            }
        });
        initData();
    }
    @Override
    public void onRefresh() {
        // The reset runs 2000 ms after the gesture, on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page and list are reset before the request, so the page-1 reply fills an empty
                // list instead of being added after old rows.
                page = 1;
                challengeListAdapter.clearList();
                challengeListAdapter.notifyDataSetChanged();
                initData();
                // The spinner stops as soon as the request is sent, not when it answers; rows
                // appear later, from onSuccess.
                sfl_products.setRefreshing(false);
                challengeListAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }
    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("上拉加载");
                // The page is raised before the request, so a list on page 2 asks for page 3. If
                // that fails, onError brings it back to 2.
                page ++ ;
                initData();
                sfl_products.setLoading(false);
                challengeListAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }



    /**
     * Posts userId, subject and page. Results are appended to whatever the adapter already holds.
     * On error the list is unchanged, the user is told, and the page goes back to the one before.
     */
    private void initData() {
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_LIST);
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        params.addBodyParameter("questionProject", title);
        // The page number is sent as a decimal string, for example "3".
        params.addBodyParameter("pageNumber", "" + page);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("获取挑战赛列表成功onSuccess=", result);
                // An empty body is dropped without any message to the user.
                if (!TextUtils.isEmpty(result)) {
                    challengeListBean = new ChallengeListBean();
                    challengeListBean = ChallengeListBean.objectFromData(result);
                    // Only code "ok" adds rows; any other code leaves the list as it was and shows
                    // nothing. getCode() must be non-null for equals to work.
                    if (challengeListBean.getCode().equals("ok")) {
                        challengeListAdapter.addAll(challengeListBean.getResult());
                        challengeListAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", "" + isOnCallback);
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
        // initView runs on every resume (and only there): it builds a new adapter, so the list
        // shows only the next reply. page is not reset here, so that reply is for the current
        // page.
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.iv_goback://返回
                finish();
                break;
        }
    }
}
