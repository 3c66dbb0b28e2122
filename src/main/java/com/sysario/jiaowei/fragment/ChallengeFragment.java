/*
 * Shows a paged list of challenges fetched by POST. When the logged-in user's isTeacher is "NO",
 * the fragment requests GET_PAPER_LIST filtered by the subject shown in tv_chose, which a popup
 * can change. Otherwise it requests GET_MYPUSH with no filter and shows the user's project type.
 * initData is the single fetch path: it reads page, userId and the tv_chose text, and appends a
 * successful result to challengeListAdapter. Pull-down refresh and picking a filter reset page to
 * 1 and clear the list before fetching; pull-up moves to the next page. Tapping a row opens either
 * the analysis screen or the test paper, depending on role and finish state.
 */
package com.sysario.jiaowei.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.testPaper.MyErrorDetailsActivity;
import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;
import com.sysario.jiaowei.adapter.ChallengeListAdapter;
import com.sysario.jiaowei.adapter.FilterListAdapter;
import com.sysario.jiaowei.base.BaseFragment;
import com.sysario.jiaowei.model.ChallengeListBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChallengeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    /**
     * One-based page number, sent as pageNumber; refresh and filter changes reset it to 1, and
     * pull-up increments it.
     */
    private int page = 1;
    private LayoutInflater inflater;
    /**
     * 登录用户id
     */
    private String userId;
    private TextView tv_chose;
    private LinearLayout ll_chose;
    private ListView listView;
    private PopupWindow pw_category;
    private FilterListAdapter categoryAdapter;
    private ChallengeListAdapter challengeListAdapter;
    private ChallengeListBean challengeListBean;
    private int category;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containView = inflater.inflate(R.layout.fragment_challenge, container, false);
        ViewGroup p = (ViewGroup) containView.getParent();
        if (p != null) {
            p.removeView(containView);
        }
        // initView ends by calling initData, so the first request is sent while the view is still
        // being created.
        initView(containView);
        ButterKnife.bind(this, containView);
        return containView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView(View view) {
        inflater = LayoutInflater.from(getActivity());
        // The user id is read once here, so requests made later from this view keep using it.
        userId = MyApplication.getApp().getLoginUserId();
        tv_chose =(TextView) findViewById(R.id.tv_chose);
        // Calling equals on getIsTeacher() requires a logged-in user whose isTeacher is non-null.
        // Only the "NO" branch registers the click that opens the filter popup; other users see
        // their project type and cannot change it.
        if(MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")){
            tv_chose.setOnClickListener(this);
        }else{
            tv_chose.setText(MyApplication.getApp().getLoginUser().getProjectType());
        }
        ll_chose =(LinearLayout) findViewById(R.id.ll_chose);
        listView = (ListView) findViewById(R.id.listView);
        listView.setDivider(null);
        challengeListAdapter = new ChallengeListAdapter(getActivity());
        listView.setAdapter(challengeListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // The row's id and description go to whichever screen is opened below.
                bundle.putInt("challengeId", challengeListAdapter.getItem(position).getId());
                bundle.putString("challengeName", challengeListAdapter.getItem(position).getDescr());
                if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
                    // A positive isFinish means the student has already done this challenge, so
                    // the analysis screen opens instead of a new attempt. When the value is 0 or
                    // less, the test paper opens with the time allowed.
                    if (challengeListAdapter.getItem(position).getIsFinish() > 0) {
                        bundle.putString("title", "全部解析");
                        bundle.putString("isTeacher", "YES");
                        startActivity(MyErrorDetailsActivity.class, bundle);
                    } else {
                        bundle.putInt("totalTime", challengeListAdapter.getItem(position).getTotalTime());
                        bundle.putString("isTeacher", "NO");
                        startActivity(TestPaperActivity.class, bundle);
                    }
                } else {
                    // For non-student users every row opens the analysis view, flagged with
                    // isTeacher "YES".
                    bundle.putString("title", "全部解析");
                    bundle.putString("isTeacher", "YES");
                    startActivity(MyErrorDetailsActivity.class, bundle);
                }


            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // BOTH turns on pull-down refresh and pull-up loading, which call onRefresh and onLoad
        // below.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        swipeRefreshLayout.setLoadNoFull(false);
        initData();

    }

    @Override
    public void onRefresh() {
        // The reload runs 2000 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                // Clearing before initData makes the new first page replace the old rows rather
                // than being appended to them.
                challengeListAdapter.clearList();
                challengeListAdapter.notifyDataSetChanged();
                initData();
                // 结束SwipeRefreshLayout的刷新状态
                swipeRefreshLayout.setRefreshing(false);
                challengeListAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showToast("上拉加载");
                // After the first load, page goes from 1 to 2 and initData appends that page below
                // the existing rows.
                page++;
                initData();
                // 结束SwipeRefreshLayout的下方加载状态
                swipeRefreshLayout.setLoading(false);
                challengeListAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    void initCategotyView(View parent) {
        View containView = inflater.inflate(R.layout.view_filter_list, null);
        pw_category = new PopupWindow(containView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView lv_list = (ListView) containView.findViewById(R.id.lv_list);
        // The popup lists the order_categor string array, and the tapped string becomes tv_chose's
        // text.
        final String[] array = getResources().getStringArray(R.array.order_categor);
        categoryAdapter = new FilterListAdapter(array, getActivity());
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pw_category.dismiss();
//              进行筛选
                tv_chose.setText(array[position]);
                tv_chose.setTextColor(getResources().getColor(R.color.textcolor));
                pw_category.dismiss();
                category = position;
                // Page reset, list clear and fetch together restart the list for the chosen
                // subject.
                page = 1;
                challengeListAdapter.clearList();
                challengeListAdapter.notifyDataSetChanged();
                initData();

            }
        });
        lv_list.setAdapter(categoryAdapter);
        // This popup is the one kept in pw_category, which the view_side case in onClick
        // dismisses.
        pw_category = new PopupWindow(containView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_category.update();
        pw_category.setTouchable(true);
        pw_category.setFocusable(true);
        pw_category.setOutsideTouchable(true);
        pw_category.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below ll_chose.
        pw_category.showAsDropDown(ll_chose);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds and posts the list request. On success it appends the page's rows to the adapter; on
     * failure it only logs.
     */
    private void initData() {
        String url;
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
            //试题列表

            url = UrlCommon.GET_PAPER_LIST;
        } else {
            //我的推送
            url = UrlCommon.GET_MYPUSH;
        }
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("userId", userId);
        // The current page is sent as text, e.g. "2" after one pull-up.
        requestParams.addBodyParameter("pageNumber", page + "");
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
            // "全部" (all) is sent as an empty questionProject; any other subject text is sent as it
            // is.
            if (tv_chose.getText().toString().equals("全部")) {
                requestParams.addBodyParameter("questionProject", "");
            } else
                requestParams.addBodyParameter("questionProject", tv_chose.getText().toString());
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("获取挑战赛列表成功onSuccess=", result);
                // An empty body leaves the list unchanged.
                if (!TextUtils.isEmpty(result)) {
                    challengeListBean = new ChallengeListBean();
                    challengeListBean = ChallengeListBean.objectFromData(result);
                    // Rows are added only when code is "ok"; any other code leaves the list as it
                    // was.
                    if (challengeListBean.getCode().equals("ok")) {
                        // addAll appends, so pages build up until a refresh or filter change
                        // clears the list.
                        challengeListAdapter.addAll(challengeListBean.getResult());
                        challengeListAdapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only logged; page keeps any value onLoad set, so the next pull-up asks for the
                // page after the failed one.
                Log.i("测试结果onError=", isOnCallback + "");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_side:
                if (pw_category.isShowing()) {
                    pw_category.dismiss();
                }
                break;
            // Each tap builds and shows a fresh popup. The listener is set only for users whose
            // isTeacher is "NO".
            case R.id.tv_chose:
                initCategotyView(v);
                break;
        }
    }
}
