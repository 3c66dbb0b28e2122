/*
 * Reuses the teacher list screen with another title and endpoint; the constructor's assignments
 * run after the superclass field initialisers, so onCreate sees these values.
 */
package com.sysario.jiaowei.activity;

import com.sysario.jiaowei.utils.UrlCommon;

/**
 * A teacher's students: the same list as MyTeacherActivity, from GET_STUDENT.
 */
public class MyStudentActivity extends MyTeacherActivity {

    public MyStudentActivity() {
        title = "我的学生";
        url = UrlCommon.GET_STUDENT;
    }
}
