/*
 * Lists question-bank items for the subject in the launching intent's "title" extra, filtered by a
 * subject-detail choice and a year choice made in popups. initData builds its request from the
 * title, the shared page field, the login user's teacher flag and the current text of the two
 * filter TextViews, so those labels act as the filter state. Each reply is appended to the
 * adapter. Pull-down, pull-up and each filter pick change page and the adapter contents before
 * calling initData. Tapping a row either downloads the file to external storage and opens it, or
 * opens a WebViewActivity on a server page.
 */
package com.sysario.jiaowei.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.FilterListAdapter;
import com.sysario.jiaowei.adapter.kemuyetikAdapter;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.KeMuTiKuBean;
import com.sysario.jiaowei.utils.OpenFiles;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.utils.Utils;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.bigkoo.svprogresshud.SVProgressHUD;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * initView runs once from onCreate; onResume does not reload the list.
 */
public class KeMuTiKuActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
    private ListView lv_list;//课题详细列表
    private RelativeLayout rl_chose;//选择条件部分
    private TextView tv_title;
    private TextView tv_time;
    private int category = 0;
    private int time = 1;
    private int type = 1;
    /**
     * One-based page number. Refresh and filter picks set it to 1, load increments it, and an
     * error steps it back, but never below 1.
     */
    private int page = 1;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LayoutInflater inflater;
    /**
     * Holds whichever filter popup was built last, subject or year. Both builders overwrite it and
     * categoryAdapter, and the view_side click dismisses it.
     */
    private PopupWindow pw_category;
    private FilterListAdapter categoryAdapter;
    private KeMuTiKuBean keMuTiKuBean;
    private kemuyetikAdapter kemuyetikAdapter;
    private String title;
    private SVProgressHUD progress;
    private String Item;
    private String userId;
    /**
     * External storage root plus a trailing separator, read once when the class loads. Downloaded
     * files are written directly under it.
     */
    private static final String BASE_PATH = Environment
            .getExternalStorageDirectory().getPath() + File.separator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress = new SVProgressHUD(this);
        setContentView(R.layout.activity_kemutiku_list);
        initView();
    }

    private void initView() {
        Intent intent =getIntent();
        // getExtras() must return a bundle here, or this line throws.
        title = intent.getExtras().getString("title");
        setTitle(title);
        userId = MyApplication.getApp().getLoginUserId();
        inflater = LayoutInflater.from(this);
        rl_chose = (RelativeLayout) findViewById(R.id.rl_chose);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        lv_list = (ListView) findViewById(R.id.lv_list);
        kemuyetikAdapter = new kemuyetikAdapter(this);
        lv_list.setAdapter(kemuyetikAdapter);
        lv_list.setDivider(null);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KeMuTiKuActivity.this,WebViewActivity.class);
                // uploadType 1 means the item is a file to download. For a file name of a.pdf, the
                // save path becomes BASE_PATH + "a.pdf". Any other uploadType opens a web page
                // instead.
                if(kemuyetikAdapter.getItem(position).getUploadType() == 1){
                    String fileName = BASE_PATH+kemuyetikAdapter.getItem(position).getFileName();
                    downloadFile(kemuyetikAdapter.getItem(position).getFileName(), fileName);
                }else{
                    //普通的url
                    intent.putExtra("url", UrlCommon.GET_TIKULJ + kemuyetikAdapter.getItem(position).getId());
                    intent.putExtra("title",kemuyetikAdapter.getItem(position).getAtitle() );
                    startActivity(intent);
                }


            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_resource);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        swipeRefreshLayout.setLoadNoFull(false);
        initData();
    }

    /**
     * Canonical paths resolve "." and ".." segments and links, so a name like ../x ends up outside
     * the base and is rejected. If the paths cannot be resolved, the method returns false.
     */
    private static boolean isInsideBasePath(String path) {
        try {
            String base = new File(BASE_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The base is compared with a trailing separator, so a base of /a/b does not accept
            // /a/bc/file, and the base folder itself does not match either.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadFile(String fileName, String path) {
        // A rejected path shows the same message as a failed download, and no request is sent.
        if (!isInsideBasePath(path)) {
            showToast("下载失败，请检查网络和SD卡");
            return;
        }
        progress.showWithStatus("");
        RequestParams requestParams = new RequestParams(UrlCommon.BASIC_URL_C+ Utils.transition(fileName));
        // The connection is given 5000 ms to open before xUtils reports an error.
        requestParams.setConnectTimeout(5000);
        // xUtils writes the response body to this path and passes the saved File to onSuccess.
        requestParams.setSaveFilePath(path);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                showToast("下载成功");
                Intent intent ;
                try {
                     // Opens the file by the path that was asked for. Any exception from building
                     // the intent or from startActivity becomes the "no app found" toast.
                     intent  = OpenFiles.getAllFileIntent(path);
                    startActivity(intent);
                }catch (Exception e){
                    showToast("没有找到打开该文件的应用程序");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // The error toast appears only while the HUD is still up; onFinished then finds it
                // already dismissed.
                if (progress.isShowing()) {
                    progress.dismiss();
                    showToast("下载失败，请检查网络和SD卡");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onSuccess does not hide the HUD; this callback does, after success or error.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                // The list is emptied before the request, so the page-1 reply is not added after
                // stale rows.
                kemuyetikAdapter.clearData();
                initData();
                // The spinner stops as soon as the request is sent; rows arrive later, through
                // onSuccess.
                swipeRefreshLayout.setRefreshing(false);
                kemuyetikAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("上拉加载");
                // Raised before the request. A failed load is stepped back in onError.
                page++;
                initData();
                swipeRefreshLayout.setLoading(false);
                kemuyetikAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }
    private void initData() {
        RequestParams params = new RequestParams(UrlCommon.POST_KUMUTIKU);
        params.addBodyParameter("qtype", title);
        params.addBodyParameter("pageNumber", "" + page);
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        // The flag maps "NO" to "0" and any other value to "1". getIsTeacher() must be non-null.
        if(MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")){
            params.addBodyParameter("isTeacher", "0");
        }else {
            params.addBodyParameter("isTeacher", "1");
        }
        // The label still showing its "all questions" text means no subject-detail filter, sent as
        // an empty desc; otherwise the trimmed label is sent.
        if(tv_title.getText().toString().equals("全部试题")){
            params.addBodyParameter("desc", "");
        }else {
            params.addBodyParameter("desc", tv_title.getText().toString().trim());
        }
        // The untouched year placeholder sends an empty time; a picked year sends the trimmed
        // label.
        if(tv_time.getText().toString().equals("请选择时间")){
            params.addBodyParameter("time", "");
        }else {
            params.addBodyParameter("time", tv_time.getText().toString().trim());
        }
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.i("获取科目页成功onSuccess=", "," + result);
                // Unlike the challenge list, no result code is checked here. getResult() and
                // getList() must be non-null for rows to be added.
                if (!TextUtils.isEmpty(result)) {
                    keMuTiKuBean = new KeMuTiKuBean();
                    keMuTiKuBean = KeMuTiKuBean.objectFromData(result);
                    kemuyetikAdapter.addData(keMuTiKuBean.getResult().getList());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", "" + isOnCallback);
                // The failed page is asked for again on the next pull-up.
                if (page > 1) page--;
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



    @Override
    protected void onResume() {
        super.onResume();
    }
    void initCategotyView() {
        // A new popup view is inflated on every tap of the subject label.
        View view = inflater.inflate(R.layout.view_filter_list, null);
        view.findViewById(R.id.view_side).setOnClickListener(this);
        ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
        // The tapped entry of order_kemu becomes tv_title's text, which initData then sends as
        // desc.
        final String[] array = getResources().getStringArray(R.array.order_kemu);
        categoryAdapter = new FilterListAdapter(array, this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                pw_category.dismiss();
                tv_title.setText(array[position]);
                pw_category.dismiss();
                category = position;
                // Clearing the list and resetting the page before the request makes the filtered
                // results start from page 1.
                kemuyetikAdapter.clearData();
                page = 1;
                initData();
            }
        });
        lv_list.setAdapter(categoryAdapter);
        pw_category = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pw_category.update();
        pw_category.setTouchable(true);
        pw_category.setFocusable(true);
        pw_category.setOutsideTouchable(true);
        // With a background drawable set, touches outside the popup can dismiss it.
        pw_category.setBackgroundDrawable(new BitmapDrawable());
        // The subject popup hangs below the whole filter bar rl_chose, while the year popup hangs
        // below tv_time.
        pw_category.showAsDropDown(rl_chose);
    }
    void initTimeView() {
        View viewTime = inflater.inflate(R.layout.view_filter_time_list, null);
        viewTime.findViewById(R.id.view_side).setOnClickListener(this);
        ListView lv_list = (ListView) viewTime.findViewById(R.id.lv_list);
        final String[] array = getResources().getStringArray(R.array.order_time);
        categoryAdapter = new FilterListAdapter(array, this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                pw_category.dismiss();
                // The year character is removed, so an entry written as 2018年 shows as, and is
                // sent as, 2018.
                tv_time.setText(array[position].replace("年",""));
                pw_category.dismiss();
                category = position;
                kemuyetikAdapter.clearData();
                page = 1;
                initData();
            }
        });
        lv_list.setAdapter(categoryAdapter);
        pw_category = new PopupWindow(viewTime, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pw_category.update();
        pw_category.setTouchable(true);
        pw_category.setFocusable(true);
        pw_category.setOutsideTouchable(true);
        pw_category.setBackgroundDrawable(new BitmapDrawable());
        pw_category.showAsDropDown(tv_time);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title://显示科目
                initCategotyView();
                break;
            case R.id.tv_time://显示年份
                initTimeView();
                break;
            // view_side belongs to both popup layouts, so a tap on it closes whichever popup
            // pw_category currently holds.
            case R.id.view_side:
                if (pw_category.isShowing()) {
                    pw_category.dismiss();
                }
                break;
            case R.id.iv_goback://返回
                finish();
                break;
        }
    }
}
