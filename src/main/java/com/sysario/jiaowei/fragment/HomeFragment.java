/*
 * Home screen showing a fixed grid of nine subjects, a link to ZhiXunActivity, and a banner strip
 * loaded from the server. initView wires the grid and then calls initData. The request callback
 * parses the JSON with Gson into Bunner, builds an AdView from its list and appends it to
 * index_bun. Tapping a subject opens KeMuYeActivity with that subject's name as its title. Tapping
 * a banner item opens WebViewActivity for that item.
 */
package com.sysario.jiaowei.fragment;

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
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.KeMuYeActivity;
import com.sysario.jiaowei.activity.WebViewActivity;
import com.sysario.jiaowei.activity.ZhiXunActivity;
import com.sysario.jiaowei.adapter.GridViewAdapter;
import com.sysario.jiaowei.base.BaseFragment;
import com.sysario.jiaowei.model.Bunner;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.AdView;
import com.sysario.jiaowei.widgets.MyGridView;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeFragment extends BaseFragment {

    /**
     * Parallel to images, index for index: both hold nine entries, and a grid position selects the
     * matching name.
     */
    private String titles[] = new String[]{"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};
    private int[] images = new int[]{R.mipmap.chinese, R.mipmap.math, R.mipmap.english, R.mipmap.physics, R.mipmap.chemistry, R.mipmap.biologe, R.mipmap.history,
            R.mipmap.geography, R.mipmap.zhengzhi};
    private LinearLayout index_bun;
    private MyGridView gridView;
    /**
     * Holds the most recently tapped banner item.
     */
    private Bunner.ResultBean.ListBean bannerBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        containView = inflater.inflate(R.layout.fragment_home, null);
        ViewGroup p = (ViewGroup) containView.getParent();
        if (p != null) {
            p.removeView(containView);
        }
        initView(containView);
        // Binding here connects the @OnClick handler below to tv_zhixun in the inflated view.
        ButterKnife.bind(this, containView);
        return containView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView(View view) {
        index_bun = (LinearLayout) findViewById(R.id.index_bun);
        index_bun.setFocusable(true);
        index_bun.setFocusableInTouchMode(true);
        index_bun.requestFocus();
        gridView = (MyGridView) view.findViewById(R.id.gridView1);
        // A transparent selector means grid cells show no pressed highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GridViewAdapter gridViewAdapter = new GridViewAdapter(titles, images, getActivity());
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), KeMuYeActivity.class);
                // The tapped position picks the title; position 1 gives "数学".
                bundle.putString("title", titles[position]);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        initData();
    }



    @OnClick(R.id.tv_zhixun)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zhixun:
                startActivity(ZhiXunActivity.class);
                break;
        }
    }

    /**
     * Requests banner items with fixed parameters (type "0", first page only) for the logged-in
     * user. On failure only a log line is written and no banner is added.
     */
    private void initData() {
        RequestParams requestParams = new RequestParams(UrlCommon.GET_BANNER);
        requestParams.addBodyParameter("atype", "0");
        requestParams.addBodyParameter("pageNumber", "1");
        requestParams.addBodyParameter("param","");
        requestParams.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        requestParams.setMethod(HttpMethod.GET);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {

                Log.i("获取首页banner=", result + "");

                if (!TextUtils.isEmpty(result)) {

                    Gson mgson = new Gson();
                    // The response must contain a result object, because getList is called on it
                    // without a null check.
                    Bunner bunner = mgson.fromJson(result, Bunner.class);
                    List<Bunner.ResultBean.ListBean> resultBeen = bunner.getResult().getList();
                    // A new AdView is made for each successful response, so the banner appears
                    // only after the request succeeds.
                    AdView mAdView = new AdView(getActivity());
                    // Data is set even when the list is null or empty; in that case no click
                    // callback is installed.
                    mAdView.setData(resultBeen);
                    if (resultBeen != null && resultBeen.size() > 0) {
                        // The click callback opens the tapped item: GET_ZHIXUNLJ plus its id, with
                        // its atitle as the title.
                        mAdView.setImageClickCallBack(new AdView.ImageClickListener() {

                            @Override
                            public void onClick(int position) {
                                // The callback indexes the same list that was passed to setData,
                                // so the view's positions match list indexes.
                                bannerBean = resultBeen.get(position);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", UrlCommon.GET_ZHIXUNLJ + bannerBean.getId());
                                intent.putExtra("title", bannerBean.getAtitle());
                                startActivity(intent);
                            }
                        });
                    }
                    // The banner view is appended to index_bun, the container that took focus in
                    // initView.
                    index_bun.addView(mAdView);

                }
            }
        });
    }

}
