/*
 * Shows the ranking list for one challenge page by page, with the user's own rank pinned above the
 * rows. onCreate reads the challenge id and a MyRankBean from the intent extras, and initView
 * builds the header from that bean before calling initData for page 1. initData posts challengeId
 * and page to the rank URL and appends the parsed rows to the adapter when the reply code is "ok".
 * After a Handler delay, a pull-down resets page to 1, clears the adapter and reloads, while a
 * pull-up raises page and loads the next one. The page counter and the pending request handle are
 * shared by these paths.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.TeacherRankAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.MyRankBean;
import com.sysario.jiaowei.model.TeacherRankBean;
import com.sysario.jiaowei.utils.DateUtils;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:我的排名
 */

public class MineRankingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.refresh_resource)
    SwipeRefreshLayout refreshResource;
    /**
     * Read once from the extras and sent with every page request.
     */
    private int challengeId;
    private TeacherRankAdapter teacherRankAdapter;
    private TeacherRankBean teacherRankBean;
    /**
     * Page number counted from 1 and sent as pageNumber; onRefresh resets it, onLoad raises it and
     * onError lowers it when it is above 1.
     */
    private int page = 1;
    /** The page request on its way, if any. */
    private Callback.Cancelable request;
    private LinearLayout ranking_bg;
    private TextView tv_ranking, tv_name, tv_score, tv_time;
    private ImageView iv_ranking;
    private MyRankBean myRankBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ranking);
        ButterKnife.bind(this);
        Bundle bundle =getIntent().getExtras();
        challengeId =bundle.getInt("challengeId");
        // initView dereferences this bean without a null check, so the extra must be present.
        myRankBean= (MyRankBean) bundle.getSerializable("myRankBean");
        setTitle("我的排名");
        initView();
    }

    //初始化视图
    private void initView() {
        refreshResource.setOnRefreshListener(this);
        refreshResource.setOnLoadListener(this);
        refreshResource.setColor(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshResource.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshResource.setLoadNoFull(false);
        teacherRankAdapter = new TeacherRankAdapter(MineRankingActivity.this);

        // Reuses the ranking row layout so the user's own entry looks like a list row; it is added
        // as a header before setAdapter so it sits above every page of rows.
        View view = getLayoutInflater().inflate(R.layout.item_teacher_ranking,null);
        ranking_bg = (LinearLayout) view.findViewById(R.id.ranking_bg);
        tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        // The whitesmoke background sets the user's row apart from the adapter rows below it.
        ranking_bg.setBackgroundResource(R.color.whitesmoke);
        tv_ranking.setVisibility(View.VISIBLE);
        tv_ranking.setText(myRankBean.getResult().getJsonData());
        tv_name.setText("我");
        tv_score.setText(myRankBean.getResult().getMyscore() + "分");
        tv_time.setText("用时" + DateUtils.secToTimeSecond(myRankBean.getResult().getUseTime()));
        lvList.addHeaderView(view);
        lvList.setAdapter(teacherRankAdapter);
        teacherRankAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onRefresh() {
        // The Handler posts to the looper of the thread that created it, so the reset and reload
        // run there 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载完,结束刷新
                page = 1;
                // The clear comes before the new request so that page 1 is not appended behind the
                // old rows.
                teacherRankAdapter.clearList();
                teacherRankAdapter.notifyDataSetChanged();
                // A page still on its way would land in the cleared list.
                if (request != null) request.cancel();
                initData();
                refreshResource.setRefreshing(false);
                teacherRankAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }


    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载下一页,结束加载
                showToast("上拉加载");
                // For example, after pages 1 and 2 have loaded, page becomes 3 and pageNumber=3 is
                // requested; if that fails, onError drops page back to 2, so the next pull-up asks
                // for 3 again.
                page = page + 1;
                initData();
                refreshResource.setLoading(false);
                teacherRankAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }


    //从服务器获取排名列表
    private void initData() {
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_RANK);
        params.addBodyParameter("challengeId", challengeId + "");
        params.addBodyParameter("pageNumber", page + "");
        params.setMethod(HttpMethod.POST);//post请求方式
        // Each call replaces the stored handle, so onRefresh can cancel only the most recent
        // request.
        request = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取老师排名成功onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    teacherRankBean = new TeacherRankBean();
                    // The instance made on the line above is replaced by the one parsed from the
                    // JSON reply.
                    teacherRankBean = TeacherRankBean.objectFromData(result);
                    if (teacherRankBean.getCode().equals("ok")) {
                        // Rows are appended rather than replaced, so pages pile up in the order
                        // their replies arrive.
                        teacherRankAdapter.addAll(teacherRankBean.getResult());
                        teacherRankAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The list keeps its rows; the user is told.
                Log.i("测试结果onError=", "" + b);
                // The failed page is asked for again on the next pull-up.
                if (page > 1) page--;
                showToast("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
