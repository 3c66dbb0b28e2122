/*
 * Fetches the logged-in user's ranking and fills a header of four text fields and a list from a
 * single response. initView looks up the views and starts the request. It runs from onCreate and
 * again from every onResume, so the first start sends the request twice and each later return to
 * the screen reloads it. The first reply to arrive creates the adapter, and later replies reuse
 * it.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.MyRankingAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.NoScrollListView;
import com.bigkoo.svprogresshud.SVProgressHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyRankingActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_ranking;
    TextView tv_time;
    TextView tv_name;
    TextView tv_num;
    /**
     * Never changed in this class, so every reply after the first takes the refresh path rather
     * than append.
     */
    int page = 1;
    String userId;
    LayoutInflater inflater;
    MyRankingAdapter myRankingAdapter;
    NoScrollListView lv_list;
    private SVProgressHUD progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = new SVProgressHUD(this);
        setContentView(R.layout.activity_myranking_list);
        initView();

    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        setTitle("我的排名");
        userId = MyApplication.getApp().getLoginUserId();
        lv_list = (NoScrollListView) findViewById(R.id.lv_list);
        tv_ranking = (TextView) findViewById(R.id.tv_ranking);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        initData();

    }


    private void initData() {

        RequestParams params = new RequestParams(UrlCommon.GET_RANKING);
        params.addBodyParameter("userId", userId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取验证码成功onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply must hold a "data" object with ranking, time, name and grade
                        // strings, plus a "list" array. A missing key throws JSONException, which
                        // is caught and printed; any fields already set stay in place and the list
                        // is left unchanged.
                        JSONObject obj = jsonObject.getJSONObject("data");
                        tv_ranking.setText(obj.getString("ranking"));
                        tv_time.setText(obj.getString("time"));
                        tv_name.setText(obj.getString("name"));
                        tv_num.setText(obj.getString("grade"));

                        JSONArray array = jsonObject.getJSONArray("list");
                        // When the adapter already exists, page 1 replaces its rows and any other
                        // page adds rows at the end.
                        if (myRankingAdapter != null) {
                            if (page == 1)
                                myRankingAdapter.refresh(array);

                            else
                                myRankingAdapter.append(array);

                        } else {
                            myRankingAdapter = new MyRankingAdapter(MyRankingActivity.this, array);
                            lv_list.setAdapter(myRankingAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request only logs, leaving the previous values on screen.
                Log.i("测试结果onError=", "" + b);

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the view lookups and rereads userId from the current login before asking the
        // server again.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;

            default:
                break;
        }

    }


}
