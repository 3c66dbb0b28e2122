/*
 * Shows the answer sheet for a challenge, built from the answer records saved in the local
 * database, and in answer mode submits them. initView loads the MyAnswerBean rows for challengeId
 * and groups them into AnswerCardBean entries by question type, in first-seen order. It feeds them
 * to a list adapter whose rows each hold a grid of question numbers. Tapping a number moves the
 * pager of TestPaperActivity or MyErrorDetailsActivity to that question (which one depends on
 * isError) and closes this screen. The commit button runs getScore, which grades every saved
 * record into a JSON result map plus a total. submitPaper posts that, and on success opens
 * ChallengeEndActivity, broadcasts a finish action and closes.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.DatiCardGridAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.AnswerResultBean;
import com.sysario.jiaowei.model.CommonBean;
import com.sysario.jiaowei.model.DatiCardBean;
import com.sysario.jiaowei.model.TestBean;
import com.sysario.jiaowei.model.testPaperModel.AnswerCardBean;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.model.testPaperModel.MyErrorBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.widgets.MyGridView;
import com.sysario.jiaowei.widgets.MyListview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DatiCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent after a successful submit, so that any screen registered for action
     * "action.TestPaperActivityFinish" can react.
     */
    private Intent finishBroadcast;

    /**
     * Arrives as a String extra. It is used as the database filter and as a form field, and is
     * parsed to an int when opening the result screen.
     */
    private String challengeId = "-1";
    private String title;
    private String challengeName;
    private DatiCardListAdapter listAdapter;
    /**本地保存的作答记录*/
    private List<MyAnswerBean> myAnswerBeans = new ArrayList<>();

    /**
     * Holds one entry per question type. It is filled once in initView and handed to the list
     * adapter.
     */
    private List<AnswerCardBean> answerCardBeans = new ArrayList<>();
    private DatiCardBean dcdBean = new DatiCardBean();
    private TextView commit, card_name;
    private MyListview myListview;
    private String userId;

    /**
     * "1" 为答题模式（可提交），其它为错题解析
     */
    private String isError = "-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dati_card);

        title = getIntent().getStringExtra("title");
        challengeId = getIntent().getStringExtra("challengeId");
        challengeName = getIntent().getStringExtra("challengeName");
        // Replaces the default. Both the visibility of the commit button and what a number tap
        // does depend on this value.
        isError = getIntent().getStringExtra("isError");
        userId = MyApplication.getApp().getLoginUserId();

        // Must run before any submit, so that finishBroadcast is not null when it is sent.
        initRefresh();
        setTitle(title);
        initView();
        if (isError.equals("1")) {//答题：显示提交按钮
            commit.setVisibility(View.VISIBLE);
        } else {//解析：隐藏提交按钮
            commit.setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        finishBroadcast = new Intent();
        finishBroadcast.setAction("action.TestPaperActivityFinish");
    }


    private void initView() {
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);

        myListview = (MyListview) findViewById(R.id.myListview);
        myListview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listAdapter = new DatiCardListAdapter(this);



            // If the query throws, myAnswerBeans keeps its empty initial list and the card shows
            // no groups.
            try {
                DbManager db = x.getDb(MyApplication.daoConfig);
                myAnswerBeans = db.selector(MyAnswerBean.class).where("challengeId", "=", challengeId).findAll();
            } catch (Exception e) {
                e.printStackTrace();
            }






        // Collects the distinct type strings in the order records were read. For example, types A,
        // B, A give [A, B], so group A is listed first.
        List<String> listType = new ArrayList<>();
        for (int i = 0; i < myAnswerBeans.size(); i++) {
            if (!listType.contains(myAnswerBeans.get(i).getTypeStr())) {
                listType.add(myAnswerBeans.get(i).getTypeStr());
            }
        }

        // For each type, gathers that type's records in record order. setTestNumber is given the
        // same growing list on every match, so each group ends up holding all of its numbers.
        for (int i = 0; i < listType.size(); i++) {
            AnswerCardBean answerCardBean = new AnswerCardBean();
            answerCardBean.setTestType(listType.get(i));
            List<AnswerCardBean.TestNumberEntity> entities = new ArrayList<>();
            for (int j = 0; j < myAnswerBeans.size(); j++) {
                if (listType.get(i).equals(myAnswerBeans.get(j).getTypeStr())) {
                    AnswerCardBean.TestNumberEntity entity = new AnswerCardBean.TestNumberEntity();
                    // The serial number is stored as a string. That string is what a tap later
                    // compares against currentNumber in the shared test data.
                    entity.setCurrentNumber(myAnswerBeans.get(j).getExamSerialNumber() + "");
                    entity.setIsCanAnswer(myAnswerBeans.get(j).getIsCanAnswer());
                    entity.setIsRight(myAnswerBeans.get(j).getIsRight());
                    entities.add(entity);
                    answerCardBean.setTestNumber(entities);
                }
            }
            answerCardBeans.add(answerCardBean);
        }
        // addList ignores an empty list, so having no records simply leaves the card empty.
        listAdapter.addList(answerCardBeans);



        // Tapping a whole group row only closes the screen. Taps on single numbers are handled by
        // each row's grid.
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finish();
            }
        });
        View headview = getLayoutInflater().inflate(R.layout.item_dati_card_top, null);
        card_name = (TextView) headview.findViewById(R.id.card_name);
        card_name.setText(challengeName);


        // The header and footer are added before setAdapter and marked non-selectable, so taps on
        // them never reach the item click listener.
        myListview.addHeaderView(headview, null, false);
        View footview = getLayoutInflater().inflate(R.layout.item_dati_card_bottom, null);


        myListview.addFooterView(footview, null, false);
        myListview.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Grades each saved record for this challenge. Records whose forbid is not "1" score nothing
     * and send their image URL with isRight "3". Single choice (muliSslectType "0") earns full
     * socre with "2" on an exact match, else 0 with "0". Multiple choice ("1") earns full score
     * with "2" on an exact match. Otherwise, if any key character appears in the chosen answer, it
     * earns half with "1", else 0 with "0". For example, key "ABD" against answer "AB" finds 'A'
     * and adds half of 4, which is 2.0.
     */
    private void getScore() {
        try {
            // Keys are "1", "2" and so on, following the record's position in the query result,
            // not its exam serial number. Gson writes the map as one JSON object.
            Map<String, AnswerResultBean> map = new HashMap<>();
            // The running total is a double and is sent in its string form, for example 10 becomes
            // "10.0".
            double totalScore = 0;
            DbManager db = x.getDb(MyApplication.daoConfig);
            List<MyAnswerBean> beans = db.selector(MyAnswerBean.class).where("challengeId", "=", challengeId).findAll();
            for (int i = 0; i < beans.size(); i++) {
                AnswerResultBean answerResultBean = new AnswerResultBean();
                if (beans.get(i).getForbid().equals("1")) {
                    if (!TextUtils.isEmpty(beans.get(i).getMuliSslectType()) && beans.get(i).getMuliSslectType().equals("0")) {
                        if (beans.get(i).getOkStr().equals(beans.get(i).getRadioAnswerNumber())) {

                            if (TextUtils.isEmpty(beans.get(i).getRadioAnswerNumber())) {
                                answerResultBean.setAnswer("");
                            } else {
                                answerResultBean.setAnswer(beans.get(i).getRadioAnswerNumber());
                            }

                            answerResultBean.setIsRight("2");
                            // socre is a string parsed with Double.valueOf. A non-numeric value
                            // throws into the generic catch, which shows a toast and skips the
                            // submit.
                            totalScore += Double.valueOf(beans.get(i).getSocre());
                        } else {

                            if (TextUtils.isEmpty(beans.get(i).getRadioAnswerNumber())) {
                                answerResultBean.setAnswer("");
                            } else {
                                answerResultBean.setAnswer(beans.get(i).getRadioAnswerNumber());
                            }
                            answerResultBean.setIsRight("0");
                            totalScore += 0;
                        }
                    } else if (!TextUtils.isEmpty(beans.get(i).getMuliSslectType()) && beans.get(i).getMuliSslectType().equals("1")) {
                        if (beans.get(i).getOkStr().equals(beans.get(i).getMuliAnswerNumber())) {

                            if (TextUtils.isEmpty(beans.get(i).getMuliAnswerNumber())) {
                                answerResultBean.setAnswer("");
                            } else {
                                answerResultBean.setAnswer(beans.get(i).getMuliAnswerNumber());
                            }
                            answerResultBean.setIsRight("2");
                            totalScore += Double.valueOf(beans.get(i).getSocre());
                        } else {


                            // Scans the key one character at a time and stops at the first
                            // character the chosen answer contains, so a partial answer is
                            // credited half the score at most once.
                            for (int j = 0; j < beans.get(i).getOkStr().length(); j++) {
                                char okChar = beans.get(i).getOkStr().charAt(j);
                                String okNumber = okChar + "";
                                if (!TextUtils.isEmpty(beans.get(i).getMuliAnswerNumber()) && beans.get(i).getMuliAnswerNumber().contains(okNumber)) {
                                    if (TextUtils.isEmpty(beans.get(i).getMuliAnswerNumber())) {
                                        answerResultBean.setAnswer("");
                                    } else {
                                        answerResultBean.setAnswer(beans.get(i).getMuliAnswerNumber());
                                    }
                                    answerResultBean.setIsRight("1");
                                    totalScore += Double.valueOf(beans.get(i).getSocre()) / 2;
                                    break; // part right: half the score, once
                                } else {

                                    if (TextUtils.isEmpty(beans.get(i).getMuliAnswerNumber())) {
                                        answerResultBean.setAnswer("");
                                    } else {
                                        answerResultBean.setAnswer(beans.get(i).getMuliAnswerNumber());
                                    }
                                    answerResultBean.setIsRight("0");
                                    totalScore += 0;
                                }
                            }
                        }
                    }
                } else {
                    // Records that are not graded pass their image URL as the answer and never add
                    // to totalScore.
                    answerResultBean.setAnswer(beans.get(i).getImgUrl());
                    answerResultBean.setIsRight("3");
                }
                // A record of forbid "1" whose muliSslectType is empty or neither "0" nor "1"
                // still gets an entry, but with no answer or isRight set.
                map.put((i + 1) + "", answerResultBean);
            }
            Gson gson = new Gson();
            String jsonData = gson.toJson(map);
            submitPaper(jsonData, totalScore + "");
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("提交失败");
        }
    }

    /**
     * Posts the graded answers as a multipart form. userTime is read from the shared
     * General.userTime at submit time.
     */
    private void submitPaper(String jsonData,String totalScore) {
        RequestParams params = new RequestParams(UrlCommon.GET_PAPER_SAVE);
        params.setMultipart(true);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("challengeId",challengeId);
        params.addBodyParameter("score", totalScore);
        params.addBodyParameter("userTime", General.userTime);
        params.addBodyParameter("jsonData", jsonData);


        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String strdata) {

                Log.i("获取提交试卷成功onSuccess=",strdata);
                // An empty reply is ignored and the screen stays open.
                if (!TextUtils.isEmpty(strdata)){
                    CommonBean commonBean=CommonBean.objectFromData(strdata);
                    if(commonBean.getCode().equals("ok")){
                        showToast(commonBean.getResult());

                        Bundle bundle=new Bundle();
                        // The result screen reads challengeId with getIntExtra, so it must be put
                        // as an int here. A non-numeric challengeId would throw at this point.
                        bundle.putInt("challengeId",Integer.valueOf(challengeId));
                        // The result screen is started first, then the finish broadcast is sent,
                        // and only then does this screen close.
                        startActivity(ChallengeEndActivity.class,bundle);
                        sendBroadcast(finishBroadcast);
                        finish();
                    }else if(commonBean.getCode().equals("fail")){
                        // On "fail" the server's message is shown and the screen stays open, so
                        // commit can be tapped again.
                        showToast(commonBean.getResult());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
                // A network error keeps the screen open. The saved records are untouched, so a
                // retry regrades them from scratch.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                getScore();
                break;
        }
    }


    /**
     * Each row shows one question type's title above a grid of that type's question numbers.
     */
    private class DatiCardListAdapter extends BaseAdapter {
        private Context mContext;
        private List<AnswerCardBean> data = new ArrayList<>();

        public DatiCardListAdapter(Context ctx) {
            mContext = ctx;
        }

        /**
         * Appends rather than replaces, and skips the refresh when the input is empty.
         */
        public void addList(List<AnswerCardBean> data) {
            if (data.size() > 0) {
                this.data.addAll(data);
                notifyDataSetChanged();
            }
        }

        public void clearDateInList() {
            data.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public AnswerCardBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            // A new view is inflated only when there is none to reuse. A recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dati_card, null);
                viewHolder.test_num_list = (MyGridView) convertView.findViewById(R.id.test_num_list);
                viewHolder.test_type = (TextView) convertView.findViewById(R.id.test_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.test_type.setText(getItem(position).getTestType());

            // A fresh grid adapter is built on every call, so a recycled row never shows the
            // previous group's numbers.
            DatiCardGridAdapter gridAdapter = new DatiCardGridAdapter(mContext);
            viewHolder.test_num_list.setAdapter(gridAdapter);
            viewHolder.test_num_list.setSelector(new ColorDrawable(Color.TRANSPARENT));

            // Each number carries its own answer record's status, set in initView.
            gridAdapter.addList(getItem(position).getTestNumber(), "-1");


            viewHolder.test_num_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int numberPosition, long id) {
                    // In answer mode, looks for the tapped number in General.testBean's pages. A
                    // match on a page's first answer entry selects that page only. A match on
                    // entry j from 1 up also sets the inner pager to j. For example, number "7" as
                    // entry 2 of page 3 sets mPager to 3 and ArrayListFragment.viewPager to 2.
                    if (isError.equals("1")) {

                        for (int i = 0; i < General.testBean.getResult().getData().size(); i++) {
                            if (getItem(position).getTestNumber().get(numberPosition).getCurrentNumber().equals(General.testBean.getResult().getData().get(i).getAnswer().get(0).getCurrentNumber())) {
                                //实现ViewPager的切换
                                TestPaperActivity.mPager.setCurrentItem(i);
                            } else {
                                for (int j = 1; j < General.testBean.getResult().getData().get(i).getAnswer().size(); j++) {
                                    if (getItem(position).getTestNumber().get(numberPosition).getCurrentNumber().equals(General.testBean.getResult().getData().get(i).getAnswer().get(j).getCurrentNumber())) {
                                        //实现ViewPager的切换
                                        TestPaperActivity.mPager.setCurrentItem(i);
                                        ArrayListFragment.viewPager.setCurrentItem(j);
                                    }
                                }
                            }

                        }
                    } else {
                        // In analysis mode, does the same lookup in General.myErrorBean, skipping
                        // pages that have no answer entries.
                        for (int i = 0; i < General.myErrorBean.getResult().getData().size(); i++) {
                            if (General.myErrorBean.getResult().getData().get(i).getAnswer().size() != 0) {
                                if (getItem(position).getTestNumber().get(numberPosition).getCurrentNumber().equals(General.myErrorBean.getResult().getData().get(i).getAnswer().get(0).getCurrentNumber())) {
                                    //实现ViewPager的切换
                                    MyErrorDetailsActivity.mPager.setCurrentItem(i);
                                } else {
                                    for (int j = 1; j < General.myErrorBean.getResult().getData().get(i).getAnswer().size(); j++) {
                                        if (getItem(position).getTestNumber().get(numberPosition).getCurrentNumber().equals(General.myErrorBean.getResult().getData().get(i).getAnswer().get(j).getCurrentNumber())) {
                                            //实现ViewPager的切换
                                            MyErrorDetailsActivity.mPager.setCurrentItem(i);
                                            MyErrorArrayListFragment.viewPager.setCurrentItem(j);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Closes the card after every number tap, whether or not a matching page was
                    // found.
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's grid and title views, so a recycled row does not repeat findViewById.
     */
    private class ViewHolder {
        MyGridView test_num_list;
        TextView test_type;
    }


}
