/*
 * Lets the logged-in user change the bound phone number in two steps: request an SMS code for the
 * new number, then submit the number together with that code. Clicks on the send-code and next
 * buttons reach onClick, which sends the code request only for an 11-character number and
 * otherwise submits. Both requests post the phone, the user id and a loginKind of "1" for teachers
 * or "0" otherwise. Each reads the reply as a CommonBean whose code "ok" or "fail" decides the
 * toast. A successful code request starts a 60-second countdown that keeps the send button
 * disabled, and a successful rebind closes the screen.
 */
package com.sysario.jiaowei.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.CommonBean;
import com.sysario.jiaowei.utils.UrlCommon;
import com.bigkoo.svprogresshud.SVProgressHUD;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.mf_phone) EditText mfPhone;
	@BindView(R.id.mf_code) EditText mfCode;
	@BindView(R.id.mf_getcode) Button mfGetcode;
	@BindView(R.id.next) Button next;
	/**
	 * These are the same views as mfPhone and mfCode, looked up again by id in initView. onClick
	 * reads these copies, while the two requests read the bound fields.
	 */
	EditText mf_phone;
	EditText mf_code;
	String phone;
	String code;
	private TimeCount time;
	private CommonBean commonBean;
	private SVProgressHUD progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		ButterKnife.bind(this);
		initView();
	}
	private void initView() {
		setTitle("更换手机号");

		progress =   new SVProgressHUD(this);
		mf_phone = (EditText) findViewById(R.id.mf_phone);
		mf_code = (EditText) findViewById(R.id.mf_code);
		// 60000 ms in total with a tick every 1000 ms, so the button counts down from about 59
		// seconds.
		time = new TimeCount(60000, 1000);

	}

	@OnClick({R.id.next, R.id.mf_getcode})
	@Override public void onClick(View view) {
		phone = mf_phone.getText().toString();
		code = mf_code.getText().toString();
		switch (view.getId()) {


		case R.id.next:
				initData();
			break;

			case R.id.mf_getcode:
				// Only the length after trimming is checked. " 12345678901 " trims to 11
				// characters and passes, and any 11 characters pass whether or not they are
				// digits.
				if (mfPhone.getText().toString().trim().length() == 11) {
					sendMsg();
				} else {
					showToast("请输入正确的手机号码");
				}
				break;
		}
	}


	private void initData() {
		progress.showWithStatus("正在重新绑定手机号");
		RequestParams params = new RequestParams(UrlCommon.POST_USER_PHONE_CODE);
		params.addBodyParameter("phone", mfPhone.getText().toString().trim());
		params.addBodyParameter("id", MyApplication.getApp().getLoginUserId());
		// getTeacher() is lower-cased before the comparison, so "YES" or "Yes" gives loginKind "1"
		// and any other value gives "0".
		if (MyApplication.getApp().getTeacher().toLowerCase().equals("yes")) {
			params.addBodyParameter("loginKind", "1");
		} else {
			params.addBodyParameter("loginKind", "0");
		}

		params.addBodyParameter("code", mfCode.getText().toString().trim());
		params.setMethod(HttpMethod.POST);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.i("获取广告成功onSuccess=", "," + result);
				if (!TextUtils.isEmpty(result)) {
					commonBean = new CommonBean();
					commonBean = CommonBean.objectFromData(result);
					// Only "ok" and "fail" show the server's message; any other code shows
					// nothing. The HUD is still closed in onFinished in every case.
					if (commonBean.getCode().equals("ok")) {
						showToast(commonBean.getResult());
						finish();
					} else {
						if (commonBean.getCode().equals("fail")) {
							showToast(commonBean.getResult());
                        }
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Log.i("测试结果onError=", "" + b);
				// The HUD is dismissed here as well as in onFinished; the isShowing guard keeps
				// the second call from acting on a HUD that is already closed.
				if(progress.isShowing())progress.dismiss();
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				if(progress.isShowing())progress.dismiss();
			}
		});

	}

	/** 发送短信验证码 */
	private void sendMsg() {
		RequestParams params = new RequestParams(UrlCommon.GET_MODIFY_PHONE_CHECKCODE);
		params.addBodyParameter("phone", mfPhone.getText().toString().trim());
		if (MyApplication.getApp().getTeacher().toLowerCase().equals("yes")) {
			params.addBodyParameter("loginKind", "1");
		} else {
			params.addBodyParameter("loginKind", "0");
		}
		params.addBodyParameter("id", MyApplication.getApp().getLoginUserId());
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.i("获取验证码成功onSuccess=", "," + result);
				if (!TextUtils.isEmpty(result)) {
					commonBean = new CommonBean();
					commonBean = CommonBean.objectFromData(result);
					if (commonBean.getCode().equals("ok")) {
						showToast(commonBean.getResult());
						// The countdown starts only after the server confirms that the code was
						// sent, so a refused request leaves the button clickable.
						time.start();
					} else {
						if (commonBean.getCode().equals("fail")) {
							showToast(commonBean.getResult());
                        }
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// A failed code request only logs, so the button stays enabled and the user can
				// try again at once.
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
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, which would otherwise keep writing to the button after
		// the activity is gone.
		time.cancel();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			mfGetcode.setText("发送验证码");
			mfGetcode.setClickable(true);
			mfGetcode.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.circle_r5_right_nol));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mfGetcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_yanzhengma));
			mfGetcode.setClickable(false);
			// Integer division drops the fraction, so 59400 ms left shows "(59s)重发".
			mfGetcode.setText("(" + millisUntilFinished / 1000 + "s)重发");
		}
	}

}
