/*
 * Signs a user in with a phone number and an SMS verification code, as either a student or a
 * teacher. The user first requests a code through sendMsg; an "ok" reply starts a 60-second
 * countdown that locks the request button. The login request in initData then sends phone, code
 * and loginKind. On success it stores the first returned user in MyApplication, calls
 * MyApplication.loginEM with two MD5 values derived from that user's id, opens MainActivity and
 * finishes. loginKind is the state both requests share, the two label views toggle it, and
 * ButterKnife binds the annotated views and routes their clicks to onClick.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysario.jiaowei.MainActivity;
import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.constant.Constants;
import com.sysario.jiaowei.model.CommonBean;
import com.sysario.jiaowei.model.UserInfo;
import com.sysario.jiaowei.utils.UrlCommon;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements View.OnClickListener {



    private SVProgressHUD progress;
    /**
     * initView finds these plain fields by the same ids as mfPhone and mfCode; both requests read
     * the bound fields instead.
     */
    EditText mf_phone, mf_code;
    String phone, code;

    private CommonBean commonBean;
    private TimeCount time;
    @BindView(R.id.mf_phone)
    EditText mfPhone;
    @BindView(R.id.mf_code)
    EditText mfCode;
    @BindView(R.id.mf_getcode)
    Button mfGetcode;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * onClick sets 1 when it switches tvNow to "老师登录" and 0 when it switches back to "学生登录"; both
     * the code request and the login request send it.
     */
    private int loginKind = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        mf_phone = (EditText) findViewById(R.id.mf_phone);
        mf_code = (EditText) findViewById(R.id.mf_code);
        // 60000 ms in all with a 1000 ms tick, so the code button stays locked for about a minute
        // after each successful code request.
        time = new TimeCount(60000, 1000);
        phone = mf_phone.getText().toString();
        code = mf_code.getText().toString();


        progress = new SVProgressHUD(this);
    }


    private void sendMsg() {
        //获取验证码的接口
        RequestParams requestParams = new RequestParams(UrlCommon.GET_CHECKCODE);
        // The phone is trimmed before it is sent; onClick only calls this once the trimmed length
        // is exactly 11 characters.
        requestParams.addBodyParameter("phone", mfPhone.getText().toString().trim());
        requestParams.addBodyParameter("loginKind",""+loginKind);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //测试结果返回
                Log.i("获取验证码成功onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    commonBean = new CommonBean();
                    commonBean = CommonBean.objectFromData(result);
                    // Only "ok" starts the countdown; "fail" shows the server's message, and any
                    // other code shows nothing.
                    if (commonBean.getCode().equals("ok")) {
                        showToast(commonBean.getResult());
                        time.start();
                    } else if (commonBean.getCode().equals("fail")) {
                        showToast(commonBean.getResult());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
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

    private void initData() {
        // The HUD shown here is dismissed in onFinished, and also in onError.
        progress.showWithStatus("正在登录");
        //登陆的接口
        RequestParams requestParams = new RequestParams(UrlCommon.POST_LOGIN);
        requestParams.addBodyParameter("phone", mfPhone.getText().toString().trim());
        requestParams.addBodyParameter("code", mfCode.getText().toString().trim());
        requestParams.addBodyParameter("loginKind", loginKind + "");
        requestParams.setMethod(HttpMethod.POST);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //测试结果返回
                Log.i("登录成功onSuccess=", "," + result);
                if (!TextUtils.isEmpty(result)) {
                    Gson g = new Gson();
                    // The code field is read from a generic JsonObject first, so only an "ok"
                    // reply is parsed as UserInfo; the reply must contain a string "code" field
                    // for this line to succeed.
                    if (g.fromJson(result, JsonObject.class).get("code").getAsString().equals("ok")) {
                        UserInfo userInfo = UserInfo.objectFromData(result);
                        // Only the first element of the result list becomes the logged-in user, so
                        // an empty list throws here.
                        MyApplication.getApp().setUser(userInfo.getResult().get(0));

                        // Both arguments are MD5 digests of the user's id joined with the same
                        // constant string, with the id in front for the first and behind for the
                        // second, so the two differ yet can be rebuilt from the id alone.
                        MyApplication.loginEM(Constants.getMD5(userInfo.getResult().get(0).getId() + "SALT_PLACEHOLDER"), Constants.getMD5("SALT_PLACEHOLDER" + userInfo.getResult().get(0).getId()));
                        startActivity(MainActivity.class);

                        // Finishing takes the login screen off the back stack, so Back from
                        // MainActivity does not return here.
                        finish();


                    } else {
                        commonBean = new CommonBean();
                        commonBean = CommonBean.objectFromData(result);
                        if (commonBean.getCode().equals("fail")) {
                            showToast(commonBean.getResult());
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("测试结果onError=", isOnCallback + "");
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }


    @OnClick({R.id.tv_now, R.id.mf_getcode, R.id.next, R.id.tv_other})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                initData();
                break;
            case R.id.tv_other:
            case R.id.tv_now:
                // One toggle serves both labels: when tvNow reads "学生登录" it switches to teacher
                // (loginKind 1) and swaps the two texts, and pressing either label again switches
                // back to student (0).
                if (tvNow.getText().toString().equals("学生登录")) {
                    loginKind = 1;
                    tvNow.setText("老师登录");
                    tvOther.setText("学生登录");
                } else {
                    loginKind = 0;
                    tvNow.setText("学生登录");
                    tvOther.setText("老师登录");
                }
                break;
            case R.id.mf_getcode:
                // Only the trimmed length is checked, not whether every character is a digit.
                if (mfPhone.getText().toString().trim().length() == 11) {
                    sendMsg();
                } else {
                    Toast.makeText(x.app(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from changing mfGetcode once the activity is gone.
        time.cancel();
    }

    //设置按钮时间
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick rewrites the button, and the seconds come from integer division: 42700 ms
            // remaining shows "(42)后重发".
            mfGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_yanzhengma));
            mfGetcode.setClickable(false);
            mfGetcode.setText("(" + millisUntilFinished / 1000 + ")后重发");
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and background that onTick changed, so the user can
            // ask for a new code.
            mfGetcode.setText("获取验证码");
            mfGetcode.setClickable(true);
            mfGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_r5_right_nol));
        }
    }
}
