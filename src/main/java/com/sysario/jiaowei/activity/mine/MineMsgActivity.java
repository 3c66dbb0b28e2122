/*
 * Fills the profile screen from the user held by MyApplication and opens the ranking or answer
 * screens from two rows. The last text line comes from detail, which a subclass overrides; it is
 * called during onCreate, and the override is already in effect then. A user must be logged in, as
 * its fields are read without a null check.
 */
package com.sysario.jiaowei.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.activity.MyRankingActivity;
import com.sysario.jiaowei.base.BaseActivity;
import com.sysario.jiaowei.model.UserInfo;
import com.sysario.jiaowei.utils.ImageUtil;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.views.CircleImageView;

/**
 * A student's own profile as the app holds it, with his ranking and answer analysis.
 */
public class MineMsgActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_msg);
        setTitle("个人信息");
        UserInfo.ResultEntity user = MyApplication.getApp().getLoginUser();
        // The avatar address is BASIC_URL_C followed directly by the stored headimg, with no
        // separator added.
        ImageUtil.getInstance(this).displayImage(UrlCommon.BASIC_URL_C + MyApplication.getApp().getUserImg(),
                (CircleImageView) findViewById(R.id.iv_head), null);
        ((TextView) findViewById(R.id.tv_msg_name)).setText("姓名：" + user.getName());
        ((TextView) findViewById(R.id.tv_msg_school)).setText("学校：" + user.getSchname());
        ((TextView) findViewById(R.id.tv_msg_detail)).setText(detail(user));
        findViewById(R.id.ll_my_ranking).setOnClickListener(this);
        findViewById(R.id.ll_answer_situation).setOnClickListener(this);
    }

    /**
     * Hook for the line under name and school; students see their grade here.
     */
    protected String detail(UserInfo.ResultEntity user) {
        return "班级：" + user.getGradeName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_ranking:
                startActivity(MyRankingActivity.class);
                break;
            case R.id.ll_answer_situation:
                startActivity(AnswerSituationActivity.class);
                break;
            default:
                break;
        }
    }
}
