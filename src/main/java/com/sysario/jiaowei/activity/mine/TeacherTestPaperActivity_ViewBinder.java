/*
 * Hands ButterKnife a new TeacherTestPaperActivity_ViewBinding built from the target, finder and
 * source, returned as the Unbinder for that activity's bound views.
 */
package com.sysario.jiaowei.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife {@link ViewBinder} for {@link TeacherTestPaperActivity}
 */
public final class TeacherTestPaperActivity_ViewBinder implements ViewBinder<TeacherTestPaperActivity> {
    @Override
    public Unbinder bind(Finder finder, TeacherTestPaperActivity target, Object source) {
        return new TeacherTestPaperActivity_ViewBinding<>(target, finder, source);
    }
}
