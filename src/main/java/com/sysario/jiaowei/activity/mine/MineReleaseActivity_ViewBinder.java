/*
 * Hands ButterKnife a new MineReleaseActivity_ViewBinding built from the target, finder and
 * source, which becomes the Unbinder for that activity's bound views.
 */
package com.sysario.jiaowei.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife {@link ViewBinder} for {@link MineReleaseActivity}
 */
public final class MineReleaseActivity_ViewBinder implements ViewBinder<MineReleaseActivity> {
    @Override
    public Unbinder bind(Finder finder, MineReleaseActivity target, Object source) {
        return new MineReleaseActivity_ViewBinding<>(target, finder, source);
    }
}
