/*
 * Shows a paper's questions for review in a ViewPager after fetching them from the server.
 * onCreate reads the intent extras, sets the header from the login user's teacher flag, then posts
 * one request. On an "ok" reply the result is copied into General's static fields, answers are
 * written to the local xUtils database, and only then are the pager and adapter built. The pager
 * is kept in a static field so onActivityResult can reach it. On destroy the request is cancelled
 * and the whole answer table is dropped, so stored rows last only while this screen lives.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.sysario.jiaowei.activity.mine.TeacherTestPaperActivity;
import com.sysario.jiaowei.adapter.MyErrorDetailsAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.model.testPaperModel.MyErrorBean;
import com.sysario.jiaowei.utils.UrlCommon;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyErrorDetailsActivity extends BaseActivity {
    private String title;
    private int challengeId;
    private String isTeacher;  //是不是老师
    private MyErrorDetailsAdapter mAdapter;
    public static ViewPager mPager;
    private MyErrorBean myErrorBean;
    private String challengeName;
    /**
     * Both counts stay at 15 until a successful reply overwrites them.
     */
    private int NUM_ITEMS = 15;
    private int NUM_TOTAL = 15;
    /** The pending request, cancelled when the screen goes so that no reply stores rows after it. */
    private Callback.Cancelable request;
    @BindView(R.id.home_back)
    ImageView homeBack;
    @BindView(R.id.tv_see_ranking)
    TextView tvSeeRanking;
    @BindView(R.id.topic_card)
    ImageView topicCard;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_myerror_details);
        ButterKnife.bind(this);
        // Requires the starting intent to carry extras: title, isTeacher and challengeName as
        // strings, challengeId as an int.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        challengeId = bundle.getInt("challengeId");
        isTeacher = bundle.getString("isTeacher");
        challengeName = bundle.getString("challengeName");
        General.CHALLENGE_NAME = challengeName;
        initTitle();
        initData();
    }

    private void initTitle() {
        tvTitle.setText(title);
        // The header follows the login user's flag, not the isTeacher extra: teachers get the
        // ranking link, everyone else gets the answer card icon.
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("YES")) {
            tvSeeRanking.setVisibility(View.VISIBLE);
            topicCard.setVisibility(View.GONE);
        } else {
            tvSeeRanking.setVisibility(View.GONE);
            topicCard.setVisibility(View.VISIBLE);
        }
    }

    private void initPage() {
        mAdapter = new MyErrorDetailsAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
    }

    /**
     * 请求网络数据
     */
    private void initData() {
        String url = UrlCommon.GET_PAPER_MYERROR;
        // Non-teachers get their error list when the title equals the fixed label, otherwise their
        // own answers; teachers get the full paper detail.
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
            if (title.equals("错题解析")) {
                url = UrlCommon.GET_PAPER_MYERROR;  //查询我的错题
            } else {
                url = UrlCommon.GET_PAPER_MYANSWER;  //查询我的答案
            }
        } else {
            url = UrlCommon.GET_PAPER_DETAIL;  //查询试卷详情
        }
        RequestParams params = new RequestParams(url);
        // Only non-teachers send userId, since the teacher query covers the whole paper.
        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
            params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        }
        params.addBodyParameter("challengeId", challengeId + "");
        request = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取我的错题列表详情成功onSuccess=", result);
                // An empty reply, or a code other than "ok", builds no pages and shows no message.
                if (!TextUtils.isEmpty(result)) {
                    myErrorBean = new MyErrorBean();
                    myErrorBean = MyErrorBean.objectFromData(result);
                    General.myErrorBean = myErrorBean;
                    if (myErrorBean.getCode().equals("ok")) {
                        // Runs before initPage so the rows are in the database before any page is
                        // created.
                        setAnswerDb();
                        // totalNumber comes from the server while NUM_ITEMS is the size of the
                        // returned list, and the two can differ, e.g. totalNumber "20" with 5
                        // error entries gives NUM_TOTAL 20 and NUM_ITEMS 5. A non-numeric
                        // totalNumber throws NumberFormatException.
                        NUM_TOTAL = Integer.valueOf(myErrorBean.getResult().getTotalNumber());
                        General.NUM_TOTAL = NUM_TOTAL;
                        NUM_ITEMS = myErrorBean.getResult().getData().size();
                        General.NUM_ITEMS = NUM_ITEMS;
                        Log.e("数据数量", NUM_ITEMS+"");
                        initPage();  //创建页面
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
                // A failed request leaves the pager unbuilt, so mPager stays null.
                showToast("获取失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //存储用户答案数据
    private void setAnswerDb() {
        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            List<MyErrorBean.ResultEntity.DataEntity> dataEntity = myErrorBean.getResult().getData();
            // Each entry with a non-empty twoWin contributes one row per answer, e.g. entries with
            // 2 and 4 answers plus one with an empty twoWin give up to 6 rows.
            for (int i = 0; i < dataEntity.size(); i++) {
                //只存储二级标题不为空的题目
                if (!TextUtils.isEmpty(dataEntity.get(i).getTwoWin())) {
                    //循环存储新获取的数据
                    for (int j = 0; j < dataEntity.get(i).getAnswer().size(); j++) {
                        MyAnswerBean myAnswerBean = new MyAnswerBean();
                        myAnswerBean.setChallengeId(challengeId);
                        // currentNumber is parsed as an int; a non-numeric value throws
                        // NumberFormatException, which the DbException handler below does not
                        // catch.
                        myAnswerBean.setExamSerialNumber(Integer.valueOf(dataEntity.get(i).getAnswer().get(j).getCurrentNumber()));
                        // isCanAnswer and forbid are both filled from the same forbid value.
                        myAnswerBean.setIsCanAnswer(dataEntity.get(i).getAnswer().get(j).getForbid());
                        myAnswerBean.setTypeStr(dataEntity.get(i).getTypeStr());
                        myAnswerBean.setOkStr(dataEntity.get(i).getAnswer().get(j).getOkStr());
                        myAnswerBean.setAnswer(dataEntity.get(i).getAnswer().get(j).getAnswer());
                        myAnswerBean.setForbid(dataEntity.get(i).getAnswer().get(j).getForbid());
                        myAnswerBean.setIsRight(dataEntity.get(i).getAnswer().get(j).getIsRight());
                        // An empty multiSelect leaves the bean's own default in place.
                        if (!TextUtils.isEmpty(dataEntity.get(i).getAnswer().get(j).getMultiSelect())) {
                            myAnswerBean.setMuliSslectType(dataEntity.get(i).getAnswer().get(j).getMultiSelect());
                        }
                        myAnswerBean.setSocre(String.valueOf(dataEntity.get(i).getAnswer().get(j).getScore()));
                        //判断本地数据库中是否已经存在
                        MyAnswerBean existing = db.selector(MyAnswerBean.class)
                                .where("examSerialNumber", "=", dataEntity.get(i).getAnswer().get(j).getCurrentNumber())
                                .findFirst();
                        // The lookup matches on examSerialNumber alone, so an existing row with
                        // that number is kept and the new one skipped; stored rows are never
                        // updated.
                        if (existing == null) {
                            //新存储
                            x.getDb(MyApplication.daoConfig).save(myAnswerBean);
                            Log.e("myapp", "更新数据库成功:存储");
                        }
                    }
                }
            }
        } catch (DbException e) {
            // A DbException stops the loop; rows saved before it stay in the table.
            e.printStackTrace();
            showToast("考题加载数据库失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        request.cancel();
        try {
            // Drops the whole MyAnswerBean table, rows of every challenge included, so the next
            // visit stores fresh answers.
            x.getDb(MyApplication.daoConfig).dropTable(MyAnswerBean.class); // delete table
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Builds a fragment for the current page index and forwards the result to it; this needs
        // mPager, which exists only after a successful reply.
        ArrayListFragment arrayListFragment = ArrayListFragment.newInstance(MyErrorDetailsActivity.mPager.getCurrentItem());
        arrayListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.home_back, R.id.tv_see_ranking, R.id.topic_card})
    public void onClick(View view) {
        // The bundle is filled only for the ranking screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.home_back:
                finish();
                break;
            case R.id.tv_see_ranking:
                bundle.putInt("challengeId", challengeId);
                startActivity(TeacherTestPaperActivity.class, bundle);
                break;
            case R.id.topic_card:
                Intent intent = new Intent();
                intent.putExtra("title", "答题卡");
                intent.putExtra("challengeName", challengeName);
                // The answer card receives challengeId as a string, whereas the ranking screen
                // gets it as an int; isError is always "0" here.
                intent.putExtra("challengeId", challengeId + "");
                intent.putExtra("isError", "0");
                intent.setClass(this, DatiCardActivity.class);
                startActivity(intent);
                break;
        }
    }

}
