/*
 * Creates the MineRankingActivity_ViewBinding for the target activity, and that binding's
 * constructor performs the actual view lookups.
 */
package com.sysario.jiaowei.activity.testPaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineRankingActivity_ViewBinder implements ViewBinder<MineRankingActivity> {
  @Override public Unbinder bind(Finder finder, MineRankingActivity target, Object source) {
    return new MineRankingActivity_ViewBinding<>(target, finder, source);
  }
}
