/*
 * Shows the result screen for a finished challenge. onCreate reads challengeId from the intent and
 * binds the views. initData then posts the user id and challengeId to the my-rank endpoint. On an
 * "ok" reply the parsed MyRankBean is kept and initView fills in the score, time used, submission
 * time and rank, with a medal image for places 1 to 3. A "fail" reply or a network error shows a
 * toast and closes the screen. The kept bean and challengeId are later handed by onClick to the
 * ranking screen or the answer-analysis screen.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.MyRankBean;
import com.sysario.jiaowei.utils.DateUtils;
import com.sysario.jiaowei.utils.UrlCommon;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChallengeEndActivity extends BaseActivity {


    @BindView(R.id.challenge_all_analyze_bg)
    TextView challengeAllAnalyzeBg;
    @BindView(R.id.ranking)
    TextView ranking;
    @BindView(R.id.challenge_wrong_analyze)
    TextView challengeWrongAnalyze;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.challenge_test_score)
    TextView challengeTestScore;
    @BindView(R.id.test_centent)
    TextView testCentent;
    @BindView(R.id.challenge_test_ranking)
    TextView challengeTestRanking;

    private int challengeId=0;

    private MyRankBean myRankBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_end);

        // Defaults to 0 when the extra is absent. The value is sent to the server as is and
        // forwarded unchanged to the next screens.
        challengeId =getIntent().getIntExtra("challengeId",0);//由上一界面传来



        // Binding has to happen before initData, because the request's success callback writes
        // into these bound views through initView.
        ButterKnife.bind(this);
        setTitle("挑战结果");
        // The views are filled only once the request succeeds, so until then the layout shows its
        // own defaults.
        initData();
    }

    /**
     * Requires myRankBean to be set. It is only called from the success callback after the reply
     * code is "ok".
     */
    private void initView(){
        testName.setText(General.CHALLENGE_NAME);

        challengeTestScore.setText(myRankBean.getResult().getMyscore()+"分");
        // The submission time is the device clock at display time, not a value from the reply. The
        // time used arrives in seconds and is formatted by DateUtils.secToTime.
        testCentent.setText(General.CHALLENGE_NAME+"\n"+"总分:"+myRankBean.getResult().getMyscore()+"分"+"\n"+"用时:"+ DateUtils.secToTime(myRankBean.getResult().getUseTime())+"\n"+"提交时间:"+ DateUtils.getCurrentDateHour());

        // getJsonData carries the rank as a string. For example "2" shows the silver image and the
        // text "第2名". A rank outside 1 to 3 leaves the image as the layout set it, but still sets
        // the rank text.
        if(myRankBean.getResult().getJsonData().equals("1")){
            ivRanking.setVisibility(View.VISIBLE);
            ivRanking.setImageResource(R.mipmap.gold);
        }else
        if(myRankBean.getResult().getJsonData().equals("2")){
            ivRanking.setVisibility(View.VISIBLE);
            ivRanking.setImageResource(R.mipmap.silver);
        }else
        if(myRankBean.getResult().getJsonData().equals("3")){
            ivRanking.setVisibility(View.VISIBLE);
            ivRanking.setImageResource(R.mipmap.bronze);
        }
        challengeTestRanking.setText("第"+myRankBean.getResult().getJsonData()+"名");

    }

    private void initData() {
        // Multipart POST with two body fields. challengeId is sent as its decimal string.
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_MY_RANK);
        params.setMultipart(true);
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        params.addBodyParameter("challengeId", challengeId + "");

        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String strdata) {

                Log.i("获取挑战赛提交后界面成功onSuccess=",strdata);
                // An empty body is ignored, and so is a code other than "ok" or "fail": the screen
                // stays open with no data.
                if (!TextUtils.isEmpty(strdata)){
                    myRankBean=MyRankBean.objectFromData(strdata);
                    if(myRankBean.getCode().equals("ok")){
                        initView();
                    }else if(myRankBean.getCode().equals("fail")){
                        showToast("获取失败");
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
                showToast("获取失败");
                finish();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Each tap builds a fresh bundle. The ranking screen also receives the whole MyRankBean, so it
     * does not need to fetch it again.
     */
    @OnClick({R.id.ranking,R.id.challenge_wrong_analyze,R.id.challenge_all_analyze_bg})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ranking://排名
                bundle.putInt("challengeId",challengeId);
                bundle.putSerializable("myRankBean",myRankBean);

                startActivity(MineRankingActivity.class,bundle);
                break;
            case R.id.challenge_wrong_analyze://错题解析

                // Any value other than "NO" is forwarded as "YES".
                if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
                    bundle.putString("isTeacher", "NO");
                } else {
                    bundle.putString("isTeacher", "YES");
                }
                bundle.putString("challengeName", General.CHALLENGE_NAME);
                bundle.putInt("challengeId",challengeId);
                bundle.putString("title", "错题解析");
                startActivity(MyErrorDetailsActivity.class, bundle);
                break;
            // Carries the same extras as the wrong-answer branch except for the title, so
            // MyErrorDetailsActivity tells the two apart by title only.
            case R.id.challenge_all_analyze_bg://全部解析
                if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
                    bundle.putString("isTeacher", "NO");
                } else {
                    bundle.putString("isTeacher", "YES");
                }
                bundle.putString("challengeName", General.CHALLENGE_NAME);
                bundle.putInt("challengeId",challengeId);
                bundle.putString("title", "全部解析");
                startActivity(MyErrorDetailsActivity.class, bundle);
                break;

        }
    }
}
