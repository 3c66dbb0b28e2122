/*
 * Shows a crash report passed in the launching Intent and lets the user reveal it, copy it to the
 * clipboard, or close the screen. startActivity packs the report text into an extra, and onCreate
 * reads it back, hides the detail area and wires two buttons. The view-or-copy button's own label
 * holds its state, so the first tap reveals the text and the second tap copies it and finishes.
 */
package com.sysario.jiaowei.utils.crashreport;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysario.jiaowei.R;

public class CrashReportActivity extends Activity {

	private static final String EXTRA_CRASH_REPORT = "crash_report";

	private static final String STATE_STRING_VIEW_LOG = "日志详情";
	private static final String STATE_STRING_POST_LOG = "复制日志";

	private Button   mCloseBtn, mViewOrPostLogBtn;
	private HorizontalScrollView     mReportDetailContainer;
	private TextView     mLogReportText;

	private String mCrashReport;

	/**
	 * NEW_TASK lets a non-Activity context start this screen, and CLEAR_TASK with it removes
	 * whatever activities the target task held, so the report becomes that task's only activity.
	 */
	public static void startActivity(Context context, String crashReport) {
		Intent intent = new Intent(context, CrashReportActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra(EXTRA_CRASH_REPORT, crashReport);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash_report);

		mCrashReport = getIntent().getStringExtra(EXTRA_CRASH_REPORT);

		mReportDetailContainer = (HorizontalScrollView) findViewById(R.id.hsv_report_detail);
		// The detail stays hidden until the first tap on the view-or-copy button.
		mReportDetailContainer.setVisibility(View.GONE);
		
		mLogReportText = (TextView) findViewById(R.id.tv_report_detail);
		mLogReportText.setTextIsSelectable(true);

		mViewOrPostLogBtn = (Button) findViewById(R.id.btn_view_or_post);
		mViewOrPostLogBtn.setText(STATE_STRING_VIEW_LOG);
		mViewOrPostLogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String currentAction = mViewOrPostLogBtn.getText().toString();

				// The step is chosen by comparing the label against the same constant that set it,
				// so the two labels must stay different strings.
				if (currentAction.equals(STATE_STRING_VIEW_LOG)) {
					mReportDetailContainer.setVisibility(View.VISIBLE);
					mLogReportText.setVisibility(View.VISIBLE);
					mLogReportText.setText(mCrashReport);
					mViewOrPostLogBtn.setText(STATE_STRING_POST_LOG);
				} else {
					ClipboardManager mClipboard =  (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Crash report", mCrashReport.trim());
					mClipboard.setPrimaryClip(clip);
					Toast.makeText(getApplicationContext(),"错误日志已经复制到剪切板",Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});

		mCloseBtn = (Button) findViewById(R.id.btn_close);
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
