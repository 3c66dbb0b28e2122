/*
 * Drives the personal profile tab. On each onResume with a user logged in, it copies the teacher
 * flag, switches between teacher and student rows, re-uploads any pending avatar choice, requests
 * fresh user info and the unread message count, and fills in the avatar, name and school text;
 * otherwise it shows placeholders. Taps go to other screens through onClick. A new avatar passes
 * from the photo picker into onActivityResult; initImage uploads the file, and initup then posts
 * the returned path for the user before the avatar is reloaded. The teacher, img and result fields
 * and the static selectedPhotos list carry state between these steps.
 */
package com.sysario.jiaowei.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.LoginActivity;
import com.sysario.jiaowei.activity.ModifyPhoneActivity;
import com.sysario.jiaowei.activity.MyErrorActivity;
import com.sysario.jiaowei.activity.MyStudentActivity;
import com.sysario.jiaowei.activity.MyTeacherActivity;
import com.sysario.jiaowei.activity.SettingActivity;
import com.sysario.jiaowei.activity.mine.MineMsgActivity;
import com.sysario.jiaowei.activity.mine.MineReleaseActivity;
import com.sysario.jiaowei.activity.mine.TeacherMineMsgActivity;
import com.sysario.jiaowei.base.BaseFragment;
import com.sysario.jiaowei.model.CommonBean;
import com.sysario.jiaowei.model.UserInfo;
import com.sysario.jiaowei.utils.ImageUtil;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.CircleImageView;
import com.bigkoo.svprogresshud.SVProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MineFragment extends BaseFragment {
    /**
     * Loading overlay that initNummsg shows while the unread count loads and hides when that
     * request ends.
     */
    private SVProgressHUD progress;
    @BindView(R.id.ll_person)
    RelativeLayout llPerson;
    @BindView(R.id.ll_student)
    LinearLayout llStudent;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.ll_person_answer)
    LinearLayout llPersonAnswer;
    @BindView(R.id.ll_person_error)
    LinearLayout llPersonError;
    @BindView(R.id.ll_person_messages)
    LinearLayout llPersonMessages;
    @BindView(R.id.ll_person_set)
    LinearLayout llPersonSet;
    @BindView(R.id.ll_teacherpull)
    LinearLayout llTeacherpull;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.touxiang)
    CircleImageView touxiang;
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_class)
    TextView mineClass;

    /**
     * Static, so every instance shares it. onCreateView replaces it with an empty list each time
     * the view is built, which drops any earlier choice.
     */
    private static ArrayList<String> selectedPhotos;
    AlertDialog picDialog;
    /**
     * Server path of the last uploaded avatar, set in the success callback of initImage and sent
     * by initup.
     */
    String img;
    /**
     * Teacher flag copied from the app in onResume; only the exact string "YES" selects the
     * teacher layout and screens.
     */
    String teacher;
    /**
     * Unread count parsed by initNummsg; a value of 0 hides the badge.
     */
    int result;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containView = inflater.inflate(R.layout.fragment_mine, null);
        // Before the view is returned, the parent check detaches it in case it is still attached
        // elsewhere.
        ViewGroup parent = (ViewGroup) containView.getParent();
        if (parent != null) {
            parent.removeView(containView);
        }

        progress = new SVProgressHUD(getActivity());
        ButterKnife.bind(this, containView);
        selectedPhotos = new ArrayList<String>();
        return containView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Reads teacher, so it must run after onResume sets it. Teachers see the student list and
     * release rows, with the teacher, wrong-question and answer rows hidden; any other value shows
     * the reverse set.
     */
    private void initView() {
//      校正
        LinearLayout ll_person_error = (LinearLayout) findViewById(R.id.ll_person_error);
//      对答案
        LinearLayout ll_person_answer = (LinearLayout) findViewById(R.id.ll_person_answer);

//        学生
        LinearLayout ll_student = (LinearLayout) findViewById(R.id.ll_student);
        //        老师
        LinearLayout ll_teacherpull = (LinearLayout) findViewById(R.id.ll_teacherpull);
        //        老师
        LinearLayout ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);
        if (teacher.equals("YES")) {
            ll_student.setVisibility(View.VISIBLE);
            ll_teacherpull.setVisibility(View.VISIBLE);
            ll_teacher.setVisibility(View.GONE);
            ll_person_error.setVisibility(View.GONE);
            ll_person_answer.setVisibility(View.GONE);

        } else {
            ll_student.setVisibility(View.GONE);
            ll_teacherpull.setVisibility(View.GONE);
            ll_teacher.setVisibility(View.VISIBLE);
            ll_person_error.setVisibility(View.VISIBLE);
            ll_person_answer.setVisibility(View.VISIBLE);

        }

    }

    private void initNum() {
        // Fetches the profile for the logged-in id. On code "ok", the first result replaces the
        // app's stored user and the avatar is reloaded. Failures are only logged, and the screen
        // keeps its old data.
        RequestParams params = new RequestParams(UrlCommon.GET_INFO);
        params.addBodyParameter("id", MyApplication.getApp().getLoginUserId());
        params.addBodyParameter("isTeacher", teacher + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("获取头像成功onSuccess=", "," + s);
                if (!TextUtils.isEmpty(s)) {
                    UserInfo userInfo = UserInfo.objectFromData(s);
                    if (userInfo.getCode().equals("ok")) {
                        MyApplication.getApp().setUser(userInfo.getResult().get(0));
                        ImageUtil.getInstance(getActivity()).displayImage(UrlCommon.BASIC_URL_C + MyApplication.getApp().getUserImg(), touxiang, null);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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

    private void initNummsg() {
        // The HUD is shown before posting and hidden in onError or onFinished; the isShowing
        // checks stop the second path from dismissing it again.
        progress.showWithStatus("");
        RequestParams params = new RequestParams(UrlCommon.GET_NUMMSG);
        params.addBodyParameter("userId", MyApplication.getApp().getLoginUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("获取成功onSuccess=", "," + s);
                if (!TextUtils.isEmpty(s)) {
                    // This is a plain substring test: any body containing "ok" anywhere goes on to
                    // parse data.result.
                    if (s.contains("ok")) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(s).getJSONObject("data");
                            // For example, a result of "3" shows the badge with 3, while "0" hides
                            // it.
                            result = Integer.valueOf(obj.getString("result"));
                            if (result == 0) {
                                tvNum.setVisibility(View.GONE);
                            } else {
                                tvNum.setVisibility(View.VISIBLE);
                                tvNum.setText(result + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i("测试结果onError=", "" + b);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }



    /**
     * ll_modifypass opens the phone change.
     */
    @OnClick({R.id.touxiang, R.id.ll_person_messages, R.id.ll_student, R.id.ll_teacher, R.id.ll_teacherpull, R.id.ll_person_error, R.id.ll_person_answer, R.id.ll_person_set, R.id.ll_modifypass})
    public void onClick(View view) {
        // A fresh Intent and Bundle are built on every click, though only some cases fill them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.touxiang://头像
                if (MyApplication.getApp().isLogined()) {
                    // Preselects the current choice and caps the pick at one photo; the picker is
                    // started from the host activity, not from this fragment.
                    PhotoPicker.builder()
                            .setSelected(selectedPhotos)
                            .setPhotoCount(1)
                            .start(this.getActivity());
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_person_messages://个人信息
                // Logged-out users get no response here, unlike the avatar, error, answer and
                // settings rows, which open login instead.
                if (MyApplication.getApp().isLogined()) {
                    if (teacher.equals("YES")) {
                        startActivity(TeacherMineMsgActivity.class);
                    } else {
                        startActivity(MineMsgActivity.class);
                    }
                }

                break;

            // This case, ll_teacher, ll_teacherpull and ll_modifypass open their screens without
            // checking login.
            case R.id.ll_student:
                //老师我的学生
                intent.setClass(getActivity(), MyStudentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacher:
                //学生我的老师
                intent.setClass(getActivity(), MyTeacherActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_teacherpull:
                //跳转到老师发布处
                bundle.putString("title", "我的发布");
                startActivity(MineReleaseActivity.class, bundle);
                break;
            case R.id.ll_person_error://我的错题
                if (MyApplication.getApp().isLogined()) {
                    // Wrong questions and answered questions share MyErrorActivity; only the title
                    // extra tells them apart.
                    bundle.putString("title", "我的错题");
                    startActivity(MyErrorActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_person_answer://我的答题
                if (MyApplication.getApp().isLogined()) {
                    bundle.putString("title", "我的答题");
                    startActivity(MyErrorActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.ll_modifypass://更换手机号
                startActivity(ModifyPhoneActivity.class);
                break;
            case R.id.ll_person_set://设置
                if (MyApplication.getApp().isLogined()) {
                    startActivity(SettingActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile, count and avatar refresh each time the tab comes
        // back to the front. teacher is read here before initView and initNum, which both depend
        // on it.
        if (MyApplication.getApp().isLogined()) {
            teacher = MyApplication.getApp().getTeacher();
            initView();
            // A stored selection is uploaded again on every resume, not only right after it is
            // picked.
            if (selectedPhotos.size() > 0) {
                initImage(selectedPhotos.get(0));
            }
            initNum();
            initNummsg();
            //头像
            ImageUtil.getInstance(getActivity()).displayImage(UrlCommon.BASIC_URL_C + MyApplication.getApp().getUserImg(), touxiang, null);
            mineName.setText(MyApplication.getApp().getLoginUser().getName());
            // Students, whose IsTeacher is "NO", see the school and grade separated by two spaces;
            // anyone else sees only the school name.
            if (MyApplication.getApp().getLoginUser().getIsTeacher().equals("NO")){
                mineClass.setText(MyApplication.getApp().getLoginUser().getSchname()+"  "+MyApplication.getApp().getLoginUser().getGradeName());
            }else {
                mineClass.setText(MyApplication.getApp().getLoginUser().getSchname());
            }
        }else {
            // When logged out, both text lines fall back to the app name.
            mineName.setText(R.string.app_name);
            mineClass.setText(R.string.app_name);
            ImageUtil.getInstance(getActivity()).displayImage(null, touxiang, null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the photo picker or preview is handled; other results and request
        // codes are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 选择照片 / 预览照片
                    case PhotoPicker.REQUEST_CODE:
                    case PhotoPreview.REQUEST_CODE:
                        List<String> photos = null;
                        if (data != null) {
                            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        }
                        // The selection is cleared even when no data came back, so a result
                        // without photos empties it.
                        selectedPhotos.clear();

                        if (photos != null) {
                            selectedPhotos.addAll(photos);
                            // Only the first returned path is uploaded, which matches the
                            // one-photo limit set when the picker starts.
                            initImage(selectedPhotos.get(0));
                        }
                        break;
                }
                break;
        }
    }


    /**
     * First of two requests: uploads the image as a multipart "img" part. On code "ok", the
     * returned path is stored in img and on the login user's headimg, and initup then links it to
     * the account; otherwise the server's message is shown as a toast.
     */
    private void initImage(String image_path) {
        RequestParams params = new RequestParams(UrlCommon.GET_TOUXIANG);
        params.setMultipart(true);
        try {
            params.addBodyParameter("img", new File(image_path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("我的头像=", "" + s);
                if (!TextUtils.isEmpty(s)) {
                    CommonBean commonBean = CommonBean.objectFromData(s);
                    if (commonBean.getCode().equals("ok")) {
                        img = commonBean.getResult();
                        MyApplication.getApp().getLoginUser().setHeadimg(img);
                        initup();
                    } else {
                        showToast(commonBean.getResult());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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

    /**
     * Second step of the avatar change: sends the user id, teacher flag and uploaded path. On "ok"
     * it reloads the avatar from the base URL plus the user's image; otherwise it shows the server
     * message. Network errors are only logged.
     */
    private void initup() {
        RequestParams params = new RequestParams(UrlCommon.GET_TOUXIANGUP);
        params.addBodyParameter("id", MyApplication.getApp().getLoginUserId());
        params.addBodyParameter("isTeacher", teacher + "");
        params.addBodyParameter("img", img);
        params.setMethod(HttpMethod.POST);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("头像teacher=", "" + s);
                Log.i("头像img=", UrlCommon.BASIC_URL_C + img);
                if (!TextUtils.isEmpty(s)) {
                    CommonBean commonBean = CommonBean.objectFromData(s);
                    if (commonBean.getCode().equals("ok")) {
                        ImageUtil.getInstance(getActivity()).displayImage(UrlCommon.BASIC_URL_C + MyApplication.getApp().getUserImg(), touxiang, null);
                    } else {
                        showToast(commonBean.getResult());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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

}
