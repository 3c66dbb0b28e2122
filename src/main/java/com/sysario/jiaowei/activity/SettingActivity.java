/*
 * Shows the installed version and logs out through the one button it listens to.
 */
package com.sysario.jiaowei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.utils.PackageUtil;

/**
 * Shows the app's version and logs out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + PackageUtil.getVersion(this));
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * Every click that reaches here is a log-out, since btn_logout is the only view registered
     * with this listener.
     */
    @Override
    public void onClick(View view) {
        // Drops the user and leaves only the log-in screen.
        MyApplication.getApp().setUser(null);
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes every screen below, so Back from the log-in screen cannot
        // return to ones opened while logged in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
