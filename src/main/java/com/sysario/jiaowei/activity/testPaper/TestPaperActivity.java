/*
 * Runs a timed exam: it loads a paper for the challenge id passed in, shows its questions in a
 * ViewPager and counts down the allowed minutes on screen. The question list is fetched over HTTP,
 * each choice answer is seeded as a MyAnswerBean row in the local xUtils database, and the pages
 * are built only after that load succeeds. A java.util.Timer ticks every second and forwards to a
 * main-thread Handler, which updates the display and the elapsed seconds. When the clock reaches
 * 00:00, getScore grades the stored rows, builds a JSON map and submitPaper posts it. Destroying
 * the activity drops the answer table, stops the timer and unregisters the finish broadcast
 * receiver.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.AnswerQuestionsAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.AnswerResultBean;
import com.sysario.jiaowei.model.CommonBean;
import com.sysario.jiaowei.model.TestBean;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.model.testPaperModel.TestAnswerBean;
import com.sysario.jiaowei.model.testPaperModel.TestDataBean;
import com.sysario.jiaowei.model.testPaperModel.TestOptionsBean;
import com.sysario.jiaowei.model.testPaperModel.TestsBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.TextCountDownView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 考试--做题界面
 */

public class TestPaperActivity extends BaseActivity{

    private TextCountDownView countDownView; //自定义倒计时view
    private ImageView home_back, topic_card; //返回按钮和题目按钮

    private AnswerQuestionsAdapter mAdapter; //viewpager适配器
    public static ViewPager mPager;  //viewpager容器
    private TestBean testBean;
    /**
     * Placeholder until initData replaces it with the size of the returned question list.
     */
    private int NUM_ITEMS = 15; //数据总数
    /**
     * Replaced by the parsed totalNumber of the paper once it has loaded.
     */
    private int NUM_TOTAL = 15; //总数
    /**
     * Read from the extras in onCreate and reused in every request and database query, and as the
     * challengeId of each answer row.
     */
    private int challengeId; //挑战赛id
    private String challengeName; //考试名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls a two-argument onCreate overload of BaseActivity instead of the plain framework
        // one.
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_test_paper);
        //接收上个界面传值
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing totalTime leaves min at 0; the
        // first tick then sees 0:00 and grades at once.
        challengeId = bundle.getInt("challengeId");
        min = bundle.getInt("totalTime"); //考试时间(分)
        challengeName = bundle.getString("challengeName"); //考试昵称
        General.CHALLENGE_NAME = challengeName;
        // The receiver is registered here and unregistered only in onDestroy, so the two must stay
        // paired.
        initRefresh();
        // Must run after the extras are read, because the answer-card click handler captures
        // challengeName and challengeId.
        initTitle();
        // The pager stays empty until this asynchronous request succeeds.
        initData();
    }
    //关闭界面广播接收者
    private void initRefresh() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.TestPaperActivityFinish");
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }

    //加载控件
    private void initTitle() {
        topic_card = (ImageView) findViewById(R.id.topic_card);
        topic_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "答题卡");
                intent.putExtra("challengeName", challengeName);
                // The id is passed as a String here, while onCreate reads it as an int.
                intent.putExtra("challengeId", "" + challengeId);
                intent.putExtra("isError", "1");
                intent.setClass(TestPaperActivity.this, DatiCardActivity.class);
                startActivity(intent);
            }
        });
        home_back = (ImageView) findViewById(R.id.home_back);
        home_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countDownView = (TextCountDownView) findViewById(R.id.countView);
        //初始化倒计时
        init();
    }

    /**
     * Runs from 59 down to 0; stopTimer resets it to 0.
     */
    private int second = 0; //秒
    /**
     * The 120 is only an initial value: onCreate overwrites it with the totalTime extra before the
     * first tick.
     */
    private int min = 120; //分

    //赋值时间
    private void calculationTime() {
        // Each call moves the clock back one second and formats it as mm:ss. Minutes under 10 get
        // a leading "0", seconds under 10 get ":0". For example, min 5 and second 0 become min 4
        // and second 59, shown as "04:59"; min 0 and second 5 become "00:04".
        if (min == 0) {
            if (second == 0) {
                time = "00:00";
                // The timer is set to null here, so this block, and with it the call to getScore,
                // runs only once even if another tick message was already queued.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    //算分上传
                    getScore();
                    showToast("时间结束");
                }
                if (timerTask != null) {
                    timerTask = null;
                }
            } else {
                second--;
                if (second >= 10) {
                    time = "0"+min + ":" + second;
                } else {
                    time = "0"+min + ":0" + second;
                }
            }
        } else {
            // Borrowing a minute: with 120 minutes and 0 seconds, the first tick shows "119:59".
            if (second == 0) {
                second = 59;
                min--;
                if (min >= 10) {
                    time = min + ":" + second;
                } else {
                    time = "0"+min + ":" + second;
                }
            } else {
                second--;
                if (second >= 10) {
                    if (min >= 10) {
                        time = min + ":" + second;
                    } else {
                        time = "0"+min + ":" + second;
                    }
                } else {
                    if (min >= 10) {
                        time = min + ":0" + second;
                    } else {
                        time = "0"+min + ":0" + second;
                    }
                }
            }
        }
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Empty until the first tick fills it in.
     */
    private String time = ""; //显示
    /**
     * Counts ticks on the Timer's background thread; the Handler publishes it as a string in
     * General.userTime, which submitPaper sends as userTime.
     */
    private int usedSeconds = 0; //用时

    //初始化
    private void init() {
        timer = new Timer();
        // TimerTask.run executes on the Timer's own thread, so it cannot touch views and only
        // posts message 0 to the handler.
        timerTask = new TimerTask() {
            public void run() {
                Message msg = new Message();
                msg.what = 0;// 消息标志
                handler.sendMessage(msg); // 发送消息
                usedSeconds++;
            }
        };
        // Delay 0 and period 1000 ms, so the first tick fires immediately and the display starts
        // one second below the full time.
        timer.schedule(timerTask, 0, 1000);
    }

    //核心定时器
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    calculationTime();
                    countDownView.setTime(time);
                    // Elapsed time is stored as a whole number of seconds, for example "75" after
                    // 75 ticks.
                    General.userTime = "" +usedSeconds; //秒
                    Log.e("倒计时：", time);
                    break;
            }
        }
    };

    //关闭定时器
    private void stopTimer() {
        // Cancelling both the Timer and the task ends the repeating schedule.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Only the seconds are reset; min keeps whatever value the countdown reached.
        second = 0;
    }

    //初始化页面
    private void initPage() {
        mAdapter = new AnswerQuestionsAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        // onActivityResult looks up the current fragment by the tag FragmentPagerAdapter gives it,
        // which depends on this pager and its R.id.pager id.
        mPager.setAdapter(mAdapter);
    }

    //用挑战赛id请求完整数据
    private void initData() {

        // POSTs the challenge id as a form field and parses the JSON reply into a TestBean.
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_DETAIL);
        params.addBodyParameter("challengeId", "" + challengeId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取挑战赛列表详情成功onSuccess=", result);
                if (!TextUtils.isEmpty(result)) {
                    testBean = new TestBean();
                    testBean = TestBean.objectFromData(result);
                    // The parsed paper is also stored in the static General.testBean.
                    General.testBean =testBean ;
                    // Only a code of "ok" seeds the database and builds the pager; any other code
                    // leaves the screen without pages and does not close it.
                    if (testBean.getCode().equals("ok")) {
                        //保存答案到数据库
                        setAnswerDb();
                        // totalNumber arrives as a string; a non-numeric value makes
                        // Integer.valueOf throw a NumberFormatException.
                        NUM_TOTAL = Integer.valueOf(testBean.getResult().getTotalNumber());
                        General.NUM_TOTAL = NUM_TOTAL;
                        NUM_ITEMS = testBean.getResult().getData().size();
                        General.NUM_ITEMS = NUM_ITEMS;
                        Log.e("数据数量",""+NUM_ITEMS);
                        initPage();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load closes the exam screen, which also runs onDestroy and its cleanup.
                Log.i("测试结果onError=", "" + isOnCallback);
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
    //保存答案到数据库
    private void setAnswerDb(){
        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            List<TestBean.ResultEntity.DataEntity> dataEntity =testBean.getResult().getData();
            for(int i =0;i<dataEntity.size();i++){
                if(!TextUtils.isEmpty(dataEntity.get(i).getTwoWin())){
                    for(int j =0;j<dataEntity.get(i).getAnswer().size();j++){
                        MyAnswerBean myAnswerBean = new MyAnswerBean();
                        myAnswerBean.setChallengeId(challengeId);
                        // currentNumber must be numeric; it becomes the examSerialNumber that
                        // identifies the row.
                        myAnswerBean.setExamSerialNumber(Integer.valueOf(dataEntity.get(i).getAnswer().get(j).getCurrentNumber()));
                        myAnswerBean.setIsCanAnswer(dataEntity.get(i).getForbid());
                        myAnswerBean.setTypeStr(dataEntity.get(i).getTypeStr());
                        myAnswerBean.setOkStr(dataEntity.get(i).getAnswer().get(j).getOkStr());
                        if(dataEntity.get(i).getAnswer().get(j).getOptions().size()>0){
                            // getScore treats forbid "1" as a choice question that is compared
                            // against okStr.
                            myAnswerBean.setForbid("1");
                        }else{
                            myAnswerBean.setForbid("0");
                        }
                        if(!TextUtils.isEmpty(dataEntity.get(i).getAnswer().get(j).getMultiSelect())){
                            myAnswerBean.setMuliSslectType(dataEntity.get(i).getAnswer().get(j).getMultiSelect());
                        }
                        // The score is stored as text, and getScore parses it back with
                        // Double.valueOf.
                        myAnswerBean.setSocre(""+dataEntity.get(i).getAnswer().get(j).getScore());
                        //查询数据库是否存在，不存在则新增
                        MyAnswerBean existing = db.selector(MyAnswerBean.class).where("examSerialNumber", "=", dataEntity.get(i).getAnswer().get(j).getCurrentNumber()).findFirst();
                        // An existing row with this serial number is left as it is, so answers
                        // already recorded are not reset when the paper loads again.
                        if(existing==null){ //说明数据库没有，新增不覆盖
                            db.save(myAnswerBean);
                            Log.e("myapp","更新数据库成功:存储");
                        }
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
            // One failure aborts the remaining rows; rows saved before it stay in the table.
            showToast("考题加载数据库失败");
        }
    }
    //保存试卷数据到数据库
    private void setDataDb() {
        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            TestsBean testsBean = new TestsBean();
            TestBean.ResultEntity resultEntity = testBean.getResult();

            testsBean.setId(1);
            testsBean.setPaperClass(resultEntity.getPaperClass());
            testsBean.setPaperDescr(resultEntity.getPaperDescr());
            testsBean.setPaperName(resultEntity.getPaperName());
            testsBean.setPaperState(resultEntity.getPaperState());
            testsBean.setTotalNumber(resultEntity.getTotalNumber());
            db.saveBindingId(testsBean);
            for (int i = 0; i < resultEntity.getData().size(); i++) {
                TestDataBean testDataBean = new TestDataBean();
                TestBean.ResultEntity.DataEntity dataEntity = resultEntity.getData().get(i);
                testDataBean.setId(dataEntity.getId());
                testDataBean.setForbid(dataEntity.getForbid());
                testDataBean.setTestId(testsBean.getId());
                testDataBean.setQuestionAnalyze(dataEntity.getQuestionAnalyze());
                testDataBean.setQuestionClass(dataEntity.getQuestionClass());
                testDataBean.setQuestionDescr(dataEntity.getQuestionDescr());
                testDataBean.setQuestionDifficulty(dataEntity.getQuestionDifficulty());
                testDataBean.setQuestionFrom(dataEntity.getQuestionFrom());
                testDataBean.setQuestionGrade(dataEntity.getQuestionGrade());
                testDataBean.setQuestionProject(dataEntity.getQuestionProject());
                testDataBean.setQuestionType(dataEntity.getQuestionType());
                testDataBean.setTwoWin(dataEntity.getTwoWin());
                testDataBean.setTypeStr(dataEntity.getTypeStr());
                db.saveBindingId(testDataBean);
                for (int j = 0; j < dataEntity.getAnswer().size(); j++) {
                    TestAnswerBean testAnswerBean = new TestAnswerBean();
                    TestBean.ResultEntity.DataEntity.AnswerEntity answerEntity = dataEntity.getAnswer().get(j);
                    testAnswerBean.setCurrentNumber(Integer.valueOf(answerEntity.getCurrentNumber()));
                    testAnswerBean.setAnswerQuestion(answerEntity.getAnswerQuestion());
                    testAnswerBean.setForbid(answerEntity.getForbid());
                    if (!TextUtils.isEmpty(answerEntity.getMultiSelect())) {
                        testAnswerBean.setMultiSelect(answerEntity.getMultiSelect());
                    }
                    testAnswerBean.setOkStr(answerEntity.getOkStr());
                    testAnswerBean.setScore(answerEntity.getScore());
                    testAnswerBean.setTestDataId(dataEntity.getId());
                    showToast(testAnswerBean.getCurrentNumber() + "");
                    db.saveBindingId(testAnswerBean);
                    for (int k = 0; k < answerEntity.getOptions().size(); k++) {
                        TestOptionsBean testOptionsBean = new TestOptionsBean();
                        String option = answerEntity.getOptions().get(k);
                        // Option ids restart at 1 for every answer, for example 1, 2, 3 and 4 for
                        // four options.
                        testOptionsBean.setId(k + 1);
                        testOptionsBean.setOption(option);
                        testOptionsBean.setTestAnswerId(Integer.valueOf(answerEntity.getCurrentNumber()));
                        db.saveBindingId(testOptionsBean);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            showToast("失败");
        }

    }
    //退出--删除答案表
    @Override
    protected void onDestroy() {
       super.onDestroy();
        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
                // The whole MyAnswerBean table is dropped, not only this challenge's rows, so
                // recorded answers do not outlive the exam screen.
                db.dropTable(MyAnswerBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        //退出页面的时候先停止定时器
        stopTimer();
        //关闭广播接收者
        unregisterReceiver(mRefreshBroadcastReceiver);
       }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the index of the current page.
        showToast(""+mPager.getCurrentItem());
        // The picker was started for the page on screen: hand the result to that page, which
        // FragmentPagerAdapter tagged "android:switcher:<pager id>:<position>".
        getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + mPager.getCurrentItem())
                .onActivityResult(requestCode, resultCode, data);
    }

    //关闭界面广播接收者
    BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any sender of this action closes the exam, which in turn runs onDestroy.
            if (action.equals("action.TestPaperActivityFinish")) {
                finish();
            }
        }
    };
    //算分
    private void getScore(){
        try {
            Map<String,AnswerResultBean> map = new HashMap<String,AnswerResultBean>();
            DbManager db = x.getDb(MyApplication.daoConfig);
            double totalScore=0;
            // Rows are selected by challengeId, so answers stored for other challenges are not
            // graded.
            List<MyAnswerBean> myAnswerBeans = db.selector(MyAnswerBean.class).where("challengeId","=",challengeId).findAll();
            for(int i =0;i<myAnswerBeans.size();i++){
                AnswerResultBean answerResultBean = new AnswerResultBean();
                if(myAnswerBeans.get(i).getForbid().equals("1")){
                    // muliSslectType "0" means single choice, compared exactly with
                    // radioAnswerNumber; "1" means multi-select, compared with muliAnswerNumber. A
                    // row with any other type still goes into the map with an empty result bean.
                    if(!TextUtils.isEmpty(myAnswerBeans.get(i).getMuliSslectType())&&myAnswerBeans.get(i).getMuliSslectType().equals("0")){
                        if(myAnswerBeans.get(i).getOkStr().equals(myAnswerBeans.get(i).getRadioAnswerNumber())){ //单选正确
                            if(TextUtils.isEmpty(myAnswerBeans.get(i).getRadioAnswerNumber())){
                                answerResultBean.setAnswer("");
                            }else{
                                answerResultBean.setAnswer(myAnswerBeans.get(i).getRadioAnswerNumber());
                            }
                            answerResultBean.setIsRight("2");
                            // A correct single-choice answer adds its full stored score; for
                            // example, a score of "5" adds 5.0.
                            totalScore +=Double.valueOf(myAnswerBeans.get(i).getSocre());
                        }else{ //单选不正确
                            if(TextUtils.isEmpty(myAnswerBeans.get(i).getRadioAnswerNumber())){
                                answerResultBean.setAnswer("");
                            }else{
                                answerResultBean.setAnswer(myAnswerBeans.get(i).getRadioAnswerNumber());
                            }
                            answerResultBean.setIsRight("0");
                            totalScore+= 0;
                        }
                    }else if(!TextUtils.isEmpty(myAnswerBeans.get(i).getMuliSslectType())&& myAnswerBeans.get(i).getMuliSslectType().equals("1")){
                        if(myAnswerBeans.get(i).getOkStr().equals(myAnswerBeans.get(i).getMuliAnswerNumber())){ //多选正确
                            if(TextUtils.isEmpty(myAnswerBeans.get(i).getMuliAnswerNumber())){
                                answerResultBean.setAnswer("");
                            }else{
                                answerResultBean.setAnswer(myAnswerBeans.get(i).getMuliAnswerNumber());
                            }
                            answerResultBean.setIsRight("2");
                            totalScore +=Double.valueOf(myAnswerBeans.get(i).getSocre());
                        }else{ //多选不正确
                            // A multi-select that is not an exact match is scanned one character
                            // of okStr at a time. The first correct character found in the user's
                            // answer gives half credit and stops the scan. For example, okStr "AC"
                            // and answer "AB" match on 'A', so a score of "4" adds 2.0. If no
                            // character matches, the last pass leaves isRight at "0".
                            for(int j =0;j<myAnswerBeans.get(i).getOkStr().length();j++){
                                char okChar = myAnswerBeans.get(i).getOkStr().charAt(j);
                                String okNumber = ""+okChar;
                                if(!TextUtils.isEmpty(myAnswerBeans.get(i).getMuliAnswerNumber())&& myAnswerBeans.get(i).getMuliAnswerNumber().contains(okNumber)){ //二选一正确
                                    if(TextUtils.isEmpty(myAnswerBeans.get(i).getMuliAnswerNumber())){
                                        answerResultBean.setAnswer("");
                                    }else{
                                        answerResultBean.setAnswer(myAnswerBeans.get(i).getMuliAnswerNumber());
                                    }
                                    answerResultBean.setIsRight("1");
                                    totalScore +=(Double.valueOf(myAnswerBeans.get(i).getSocre())/2);
                                    break; //部分正确：半分只计一次
                                }else{ //二选一不正确
                                    if(TextUtils.isEmpty(myAnswerBeans.get(i).getMuliAnswerNumber())){
                                        answerResultBean.setAnswer("");
                                    }else{
                                        answerResultBean.setAnswer(myAnswerBeans.get(i).getMuliAnswerNumber());
                                    }
                                    answerResultBean.setIsRight("0");
                                    totalScore +=0;
                                }
                            }
                        }
                    }
                }else{ //判断待定
                    // For rows without options, the stored imgUrl is sent as the answer and no
                    // score is added.
                    if(TextUtils.isEmpty(myAnswerBeans.get(i).getImgUrl())){
                        answerResultBean.setAnswer("");
                    }else{
                        answerResultBean.setAnswer(myAnswerBeans.get(i).getImgUrl());
                    }
                    answerResultBean.setIsRight("3");
                }
                // Map keys are 1-based positions in the query result, "1", "2" and so on, not the
                // examSerialNumber.
                map.put((i+1)+"", answerResultBean);
            }
            Gson gson = new Gson();
            // Gson writes the map as a JSON object keyed by those position strings.
            String jsonStr = gson.toJson(map);
            //向服务器提交数据
            submitPaper(jsonStr,""+totalScore);
        }catch (DbException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            showToast("提交失败");
        }
    }
    //上传--用户答案和分数
    private void submitPaper(String jsonStr,String score) {

        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_SAVE);
        params.setMultipart(true);
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        params.addBodyParameter("challengeId", "" + challengeId);
        params.addBodyParameter("score", score);
        // Elapsed seconds as last written by the Handler.
        params.addBodyParameter("userTime", General.userTime);
        params.addBodyParameter("jsonData", jsonStr);
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取提交试卷成功onSuccess=", result);
                if (!TextUtils.isEmpty(result)) {
                    CommonBean commonBean = CommonBean.objectFromData(result);
                    // "ok" opens ChallengeEndActivity with the challenge id and closes this
                    // screen; "fail" only closes it. Closing runs onDestroy, which drops the
                    // answer table. Any other code, like a network error, leaves the screen open.
                    if (commonBean.getCode().equals("ok")) {
                        showToast(commonBean.getResult());
                        Bundle bundle = new Bundle();
                        bundle.putInt("challengeId", challengeId);
                        startActivity(ChallengeEndActivity.class, bundle);
                        finish();
                    }else if(commonBean.getCode().equals("fail")) {
                        showToast(commonBean.getResult());
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", "" + isOnCallback);
                showToast("提交失败");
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
