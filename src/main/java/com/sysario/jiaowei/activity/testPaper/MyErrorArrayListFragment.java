/*
 * Shows one wrong-answer question from the shared General.myErrorBean, picked by the "num"
 * argument, as one page of a pager. onCreateView picks the header layout by the record's twoWin
 * value ("0", "1" or anything else) and fills the counter and titles. onActivityCreated then reads
 * the stored answer row from the xUtils database and, when its forbid flag is "1", builds either
 * an option list with a header and footer (twoWin "0") or a draggable split panel holding a pager
 * of sub-question views (twoWin "1"). Each step sets the static mNum again from the arguments
 * before indexing the data. onDestroyView drops the answer table.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.MyErrorOptionsAdapter;
import com.sysario.jiaowei.adapter.PhotoAdapter;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.CustomGallery;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.model.testPaperModel.MyErrorBean;
import com.sysario.jiaowei.utils.ubb.UbbUtils;
import com.sysario.jiaowei.views.dragView.MyErrorView;
import com.sysario.jiaowei.views.dragView.MyViewPager;
import com.sysario.jiaowei.views.dragView.MyViewpagerAdapter;
import com.sysario.jiaowei.views.dragView.SbRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * A ListFragment whose list rows are the answer options of a single question; the list is filled
 * only in the twoWin "0" case.
 */
public class MyErrorArrayListFragment extends ListFragment{
    /**
     * Static, so every page shares one value: it holds the index of whichever instance last ran
     * onCreate, onCreateView or onActivityCreated.
     */
    public static int mNum;
    private MyErrorOptionsAdapter testOptionsAdapter;
    private View createView;
    private static String TAG = "MyErrorArrayListFragment";
    private HashMap<String, String> radioButtonSelectedMaps;
    private MyAnswerBean myAnswerBean;
    private static List<String> compressedPhotoPaths;

    /**
     * Creates a fragment for the given question position.
     */
    public static MyErrorArrayListFragment newInstance(int num) {
        // Keeping num in the arguments Bundle lets the fragment manager rebuild the page with the
        // same index.
        MyErrorArrayListFragment f = new MyErrorArrayListFragment();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the index defaults to 1, the second record.
        mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        Log.e(TAG + mNum, mNum + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mNum is static and the pager creates its pages before building their views, so each
        // page takes its own number back first (MyErrorView reads it too).
        mNum = getArguments().getInt("num");
        createView = inflater.inflate(R.layout.fragment_pager_list_error, container, false);
        TextView tv = (TextView) createView.findViewById(R.id.text);
        TextView test_name = (TextView) createView.findViewById(R.id.test_name);
        LinearLayout ll_test_name = (LinearLayout) createView.findViewById(R.id.ll_test_name);
        TextView test_type = (TextView) createView.findViewById(R.id.test_type);
        ScrollView content_scrollView = (ScrollView) createView.findViewById(R.id.content_scrollView);
        TextView tv_title = (TextView) createView.findViewById(R.id.tv_title);
        //判断题型
        if (General.myErrorBean.getResult().getData().get(mNum).getTwoWin().equals("0")) {
            ll_test_name.setVisibility(View.VISIBLE);
            test_type.setVisibility(View.GONE);
            content_scrollView.setVisibility(View.GONE);
            if (General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getOptions().size() == 0) {
            }
            tv.setText(General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber() + "/"
                    + General.NUM_TOTAL);
            test_name.setText(General.CHALLENGE_NAME);
        } else if (General.myErrorBean.getResult().getData().get(mNum).getTwoWin().equals("1")) {
            ll_test_name.setVisibility(View.GONE);
            test_type.setVisibility(View.GONE);
            content_scrollView.setVisibility(View.VISIBLE);
            tv_title.setText(UbbUtils.ubb2Html(tv_title, General.myErrorBean.getResult().getData().get(mNum).getQuestionDescr()));
            tv.setText(General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber() + "/"
                    + General.NUM_TOTAL);
            test_name.setText(General.CHALLENGE_NAME);
        } else {
            ll_test_name.setVisibility(View.GONE);
            test_type.setVisibility(View.VISIBLE);
            content_scrollView.setVisibility(View.GONE);
            test_type.setText(General.myErrorBean.getResult().getData().get(mNum).getQuestionDescr());
        }
        return createView;
    }

    /**
     * onActivityCreated在Activity的onCreate()方法调用之后被执行
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNum = getArguments().getInt("num");
        // Recreated empty each time the activity is created, so no selection carries over.
        radioButtonSelectedMaps = new HashMap<String, String>();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        //加载头布局
        View headerView = inflater.inflate(R.layout.fragment_pager_list_text, null);
        TextView tv_content = (TextView) headerView.findViewById(R.id.tv_title);

        //------>试卷尾布局
        View footView = inflater.inflate(R.layout.fragemt_myerror_footview, null);
        TextView tv_right = (TextView) footView.findViewById(R.id.tv_right);
        TextView tv_answer = (TextView) footView.findViewById(R.id.tv_answer);
        TextView tv_isRight = (TextView) footView.findViewById(R.id.tv_isRight);
        TextView tv_detail = (TextView) footView.findViewById(R.id.tv_detail);
        LinearLayout fragment_foot = (LinearLayout) footView.findViewById(R.id.fragment_foot);
        LinearLayout ll_answer = (LinearLayout) footView.findViewById(R.id.ll_answer);
        try {
            // An empty twoWin skips all database work. A DbException thrown anywhere in this block
            // is only printed, and the page keeps the layout it got in onCreateView.
            if (!TextUtils.isEmpty(General.myErrorBean.getResult().getData().get(mNum).getTwoWin())) {
                DbManager db = x.getDb(MyApplication.daoConfig);
                //查询本题的作答记录，退出本页面时删除该表
                List<MyErrorBean.ResultEntity.DataEntity> dataEntity = General.myErrorBean.getResult().getData();
                // The stored answer record is matched by examSerialNumber equal to the first
                // answer's currentNumber. Only the first matching row is used. A page restored
                // before the screen has stored its rows (after turning it) finds none and keeps
                // its defaults.
                MyAnswerBean beans = db.selector(MyAnswerBean.class)
                        .where("examSerialNumber", "=", dataEntity.get(mNum).getAnswer().get(0).getCurrentNumber()).findFirst();
                if (General.myErrorBean.getResult().getData().get(mNum).getTwoWin().equals("0")) {
                    // Nothing below the header is filled unless a stored row exists and its forbid
                    // flag is "1".
                    if (beans != null && beans.getForbid().equals("1")) {
                        fragment_foot.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(UbbUtils.ubb2Html(tv_content, dataEntity.get(mNum).getAnswer().get(0).getAnswerQuestion()));
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Each digit of the stored correct answer is an option index turned into a
                        // letter, so "02" gives "AC". Digits outside 0 to 8 add nothing.
                        String okStr = "";
                        if (!TextUtils.isEmpty(beans.getOkStr())) {
                            for (int k = 0; k < beans.getOkStr().length(); k++) {
                                char b = beans.getOkStr().charAt(k);
                                int s = Integer.parseInt(b + "");
                                if (s == 0) {
                                    okStr += "A";
                                } else if (s == 1) {
                                    okStr += "B";
                                } else if (s == 2) {
                                    okStr += "C";
                                } else if (s == 3) {
                                    okStr += "D";
                                } else if (s == 4) {
                                    okStr += "E";
                                } else if (s == 5) {
                                    okStr += "F";
                                } else if (s == 6) {
                                    okStr += "G";
                                } else if (s == 7) {
                                    okStr += "H";
                                } else if (s == 8) {
                                    okStr += "L";
                                }
                            }
                        }
                        tv_right.setText(okStr);
                        // The user's stored answer goes through the same digit-to-letter mapping
                        // as the correct answer.
                        String answer = "";
                        if (!TextUtils.isEmpty(beans.getAnswer())) {
                            for (int k = 0; k < beans.getAnswer().length(); k++) {
                                char b = beans.getAnswer().charAt(k);
                                int s = Integer.parseInt(b + "");
                                if (s == 0) {
                                    answer += "A";
                                } else if (s == 1) {
                                    answer += "B";
                                } else if (s == 2) {
                                    answer += "C";
                                } else if (s == 3) {
                                    answer += "D";
                                } else if (s == 4) {
                                    answer += "E";
                                } else if (s == 5) {
                                    answer += "F";
                                } else if (s == 6) {
                                    answer += "G";
                                } else if (s == 7) {
                                    answer += "H";
                                } else if (s == 8) {
                                    answer += "L";
                                }
                            }
                        }
                        tv_answer.setText(answer);
                        // Only a login whose isTeacher value is "NO" sees its own answer and a
                        // verdict. The verdict compares the raw digit strings, so "02" against
                        // "20" counts as wrong.
                        if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")) {
                            ll_answer.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(beans.getOkStr()) && !TextUtils.isEmpty(beans.getAnswer())) {
                                tv_isRight.setVisibility(View.VISIBLE);
                                if (beans.getAnswer().equals(beans.getOkStr())) {
                                    tv_isRight.setText(",作答正确");
                                } else {
                                    tv_isRight.setText(",作答错误");
                                }
                            }
                        } else {
                            ll_answer.setVisibility(View.GONE);
                            tv_isRight.setVisibility(View.GONE);
                        }
                        tv_detail.setText(UbbUtils.ubb2Html(tv_detail, dataEntity.get(mNum).getQuestionAnalyze()));
                        // With no options the header, footer and adapter are never attached, so
                        // the list stays empty.
                        if (dataEntity.get(mNum).getAnswer().get(0).getOptions().size() != 0) {
                            List<Map<Integer, Object>> datas = new ArrayList<Map<Integer, Object>>();
                            for (int i = 0; i < General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getOptions().size(); i++) {
                                // Each option is wrapped in a one-entry map keyed by its position,
                                // so the third option becomes {2: option}.
                                Map<Integer, Object> map = new HashMap<Integer, Object>();
                                map.put(i, General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getOptions().get(i));
                                datas.add(map);
                            }
                            testOptionsAdapter = new MyErrorOptionsAdapter(getActivity(), datas, beans, 0,
                                    General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber());
                            getListView().setVerticalScrollBarEnabled(false);
                            // Header and footer are added before setAdapter, which ListView on
                            // older Android versions requires.
                            getListView().addHeaderView(headerView);
                            getListView().addFooterView(footView);
                            getListView().setAdapter(testOptionsAdapter);
                            testOptionsAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (General.myErrorBean.getResult().getData().get(mNum).getTwoWin().equals("1")){
                    // A compound question with forbid "1" hides the single-question header and
                    // footer and builds the draggable split panel instead.
                    if (beans != null && beans.getForbid().equals("1")) {
                        fragment_foot.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);
                        initUp();

                    }
                } else {
                    // For other question types the header text and footer are hidden, whatever the
                    // stored row holds.
                    fragment_foot.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen position of the draggable panel, read once after the 500 ms delay in initUp.
     */
    private int linerX;
    private int y;
    /**
     * Height given to the upper area: the panel's screen y minus 20.
     */
    private int defaultHeight;
    private int screenWidth;
    private int screenHeight;
    private MyViewpagerAdapter myViewpagerAdapter;
    /**
     * Static, so it refers to the pager built by whichever page last ran initUp.
     */
    public static MyViewPager viewPager;
    private View view;
    private List<View> viewData;
    private MyErrorView myView;
    private SbRelativeLayout liner;
    private LinearLayout lastViewLiner;
    private ListView examination_list;

    /**
     * Lays the draggable panel over the page, starts it 300 px from the top, and fills its pager
     * with one view per sub-answer of the current record.
     */
    private void initUp() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        lastViewLiner = (LinearLayout) createView.findViewById(R.id.lastViewLiner);
        liner = (SbRelativeLayout) createView.findViewById(R.id.liner);
        liner.setVisibility(View.VISIBLE);
        // The width is the full screen width in pixels, and the 300 top margin is in pixels, not
        // dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = 300;
        liner.setLayoutParams(lp);
        // Once laid out, size the upper area to end just above the draggable panel
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                liner.getLocationOnScreen(location);
                linerX = location[0];
                y = location[1];
                defaultHeight = y - 20;
                RelativeLayout.LayoutParams upperParams = new RelativeLayout.LayoutParams(screenWidth, defaultHeight);
                lastViewLiner.setLayoutParams(upperParams);
            }
        }, 500);

        // Each drag report sets the upper area to top + 20 px tall and moves the panel's top
        // margin to top. A top of 500 gives an upper area of 520 with the panel starting at 500.
        liner.setTouchListener(new SbRelativeLayout.TouchListener() {
            @Override
            public void backTouchState(int left, int top, int right, int bottom) {
                RelativeLayout.LayoutParams upperParams = new RelativeLayout.LayoutParams(screenWidth, top + 20);
                lastViewLiner.setLayoutParams(upperParams);
                liner = (SbRelativeLayout) createView.findViewById(R.id.liner);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.topMargin = top;
                liner.setLayoutParams(lp);
            }
        });

        viewPager = (MyViewPager) createView.findViewById(R.id.viewPager);
        myViewpagerAdapter = new MyViewpagerAdapter();
        viewData = new ArrayList<View>();
        // Keeps one neighbouring sub-question view on each side alive.
        viewPager.setOffscreenPageLimit(1);
        int s = General.myErrorBean.getResult().getData().get(mNum).getAnswer().size();
        Log.e(TAG, s + "");
        //循环添加viewPage的view
        for (int i = 0; i < General.myErrorBean.getResult().getData().get(mNum).getAnswer().size(); i++) {
            view = inflater.inflate(R.layout.item_pull_options, null);
            myView = new MyErrorView(view);
            myView.setData(i, Integer.parseInt(General.myErrorBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber()) + i,
                    General.myErrorBean.getResult().getData().get(mNum).getAnswer());
            // The views are collected first and handed to the adapter in one call after the loop.
            viewData.add(view);
        }
        //设置适配器
        myViewpagerAdapter.setViewadata(viewData);
        //上方的viewpager设置适配器
        viewPager.setAdapter(myViewpagerAdapter);
    }

    private static RecyclerView recyclerView;
    private static PhotoAdapter photoAdapter;
    private static ArrayList<CustomGallery> selectedPhotos;

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    /**
     * Drops the whole MyAnswerBean table, not just this page's row, so the stored answers are gone
     * for every page that reads them later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            DbManager db = x.getDb(MyApplication.daoConfig);
            db.dropTable(MyAnswerBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void updateListView() {
        testOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only for a RESULT_OK reply from the photo picker or the preview, and only when the
     * selected-photos extra is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) != null) {
                    // The returned selection replaces the old one instead of adding to it.
                    selectedPhotos.clear();
                    for (String tempString : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)) {
                        // At most six photos are kept and extra paths are dropped, so picking
                        // eight leaves six.
                        if (selectedPhotos.size() < 6) {
                            CustomGallery bean = new CustomGallery();
                            bean.sdcardPath = tempString;
                            selectedPhotos.add(bean);
                            Log.e("photo",tempString + "\n");
                        }
                    }
                    // An add-picture tile is always appended last, so six photos give seven items.
                    CustomGallery bean = new CustomGallery();
                    bean.drawableRes = R.mipmap.add_pic;
                    selectedPhotos.add(bean);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
