/*
 * Reuses the student profile screen for teachers, changing its last line and hiding a block of
 * rows.
 */
package com.sysario.jiaowei.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.model.UserInfo;

/**
 * A teacher's own profile: school and subject, without the student's ranking rows.
 */
public class TeacherMineMsgActivity extends MineMsgActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden after super.onCreate has set the layout; before it, findViewById would find
        // nothing.
        findViewById(R.id.ll_student_rows).setVisibility(View.GONE);
    }

    @Override
    protected String detail(UserInfo.ResultEntity user) {
        return "科目：" + user.getProjectType();
    }
}
