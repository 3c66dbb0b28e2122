/*
 * Shows one test paper, chosen by challengeId, in two panels that the radio group switches
 * between. The left button shows the paged rank list inside refreshResource; the right button
 * shows the rate grid inside scrollView. initData posts challengeId and page to GET_PAPER_RANK and
 * appends the result to teacherRankAdapter when the reply code is "ok". initRate posts challengeId
 * to GET_PAPER_RATES, reads the result back as a string-to-string map and passes it to
 * teacherRatesAdapter. page affects only the rank list. The screen opens on a rank load; rates are
 * fetched only when the right button is chosen.
 */
package com.sysario.jiaowei.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.TeacherRankAdapter;
import com.sysario.jiaowei.adapter.TeacherRatesAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.TeacherRankBean;
import com.sysario.jiaowei.model.TeacherRatesBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.sysario.jiaowei.widgets.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 老师试卷排行
 */
public class TeacherTestPaperActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnLoadListener {
    /**
     * Switches the visible panel: rbtn_left shows the rank list and rbtn_right shows the rate
     * grid.
     */
    @BindView(R.id.rgroup_type)
    RadioGroup rgroupType;
    @BindView(R.id.rbtn_left)
    RadioButton rbtnLeft;
    @BindView(R.id.rbtn_right)
    RadioButton rbtnRight;
    @BindView(R.id.refresh_resource)
    SwipeRefreshLayout refreshResource;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.myGridView)
    MyGridView myGridView;

    /**
     * Paper id read from the launching intent's extras and sent with both requests. A missing key
     * gives 0; missing extras make onCreate throw.
     */
    private int challengeId;
    /**
     * Page of the rank list only. Choosing either radio button sets it to 1, and initRate never
     * sends it.
     */
    private int page = 1;
    private TeacherRankBean teacherRankBean;
    private TeacherRankAdapter teacherRankAdapter;
    private TeacherRatesBean teacherRatesBean;
    private TeacherRatesAdapter teacherRatesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_test_paper);
        ButterKnife.bind(this);
        // Must be read before initView, because initView ends with initData, which sends
        // challengeId.
        challengeId = getIntent().getExtras().getInt("challengeId");
        setTitle("试卷分析");
        initView();
    }

    private void initView() {
        rgroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id rather than the checkedId argument; both name the
                // newly checked button here.
                int radioButtonId = group.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    case R.id.rbtn_left:
                        page = 1;
                        refreshResource.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        // The list is cleared and shown empty before page 1 is requested again, so
                        // returning to the left panel does not append rows after the ones already
                        // shown.
                        teacherRankAdapter.clearList();
                        teacherRankAdapter.notifyDataSetChanged();
                        initData();
                        break;
                    case R.id.rbtn_right:
                        page = 1;
                        refreshResource.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        // Rates are requested again each time the right button is chosen; what
                        // addList does with a second map depends on TeacherRatesAdapter.
                        initRate();
                        break;
                    default:
                        break;
                }
            }
        });
        refreshResource.setOnRefreshListener(this);
        refreshResource.setOnLoadListener(this);
        refreshResource.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshResource.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshResource.setLoadNoFull(false);

        // The check listener set above uses teacherRankAdapter, which is assigned here; it only
        // runs on later check changes.
        teacherRankAdapter = new TeacherRankAdapter(this);
        lvList.setAdapter(teacherRankAdapter);

        teacherRatesAdapter = new TeacherRatesAdapter(this);
        myGridView.setAdapter(teacherRatesAdapter);

        // The opening load is rank page 1.
        initData();
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                teacherRankAdapter.clearList();
                // Notifying before the request shows the emptied list during the wait; the second
                // notify below runs before any reply has arrived.
                teacherRankAdapter.notifyDataSetChanged();
                initData();
                refreshResource.setRefreshing(false);
                teacherRankAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showToast("上拉加载");
                // page is raised before initData so that the next page number is sent; onError
                // lowers it if that call fails.
                page++;
                initData();
                refreshResource.setLoading(false);
                teacherRankAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    private void initData() {
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_RANK);
        params.addBodyParameter("challengeId", challengeId + "");
        params.addBodyParameter("pageNumber", page + "");
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.i("获取老师排名成功onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    teacherRankBean = new TeacherRankBean();
                    teacherRankBean = TeacherRankBean.objectFromData(result);
                    // Rows are added only when the code is "ok"; a reply with any other code is
                    // dropped without a message, and page keeps its value.
                    if (teacherRankBean.getCode().equals("ok")) {
                        teacherRankAdapter.addAll(teacherRankBean.getResult());
                        teacherRankAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", "" + isOnCallback);
                // The failed page is asked for again on the next pull-up.
                if (page > 1) page--;
                // Example: if page 4 fails, page goes back to 3 and the next pull-up asks for 4
                // again. Page 1 stays 1.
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

    private void initRate() {
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_RATES);
        params.addBodyParameter("challengeId", challengeId + "");
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.i("获取老师排名成功onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    teacherRatesBean = new TeacherRatesBean();
                    teacherRatesBean = TeacherRatesBean.objectFromData(result);
                    if (teacherRatesBean.getCode().equals("ok")) {
                        // getResult() is turned into a string and read back by Gson as a JSON
                        // object whose values are strings. Text that does not have that shape
                        // makes fromJson throw JsonSyntaxException.
                        String resultJson = teacherRatesBean.getResult().toString();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic Map<String, String>
                        // type, which a plain Class object cannot express.
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> rateMap = gson.fromJson(resultJson, type);

                        teacherRatesAdapter.addList(rateMap);


                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rate failures are only logged, with no toast.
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
