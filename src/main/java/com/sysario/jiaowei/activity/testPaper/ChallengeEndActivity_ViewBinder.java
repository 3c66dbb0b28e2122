/*
 * Supplies ButterKnife with the binder for ChallengeEndActivity, which hands binding to a new
 * ChallengeEndActivity_ViewBinding for the given target and source.
 */
package com.sysario.jiaowei.activity.testPaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChallengeEndActivity_ViewBinder implements ViewBinder<ChallengeEndActivity> {
  @Override public Unbinder bind(Finder finder, ChallengeEndActivity target, Object source) {
    return new ChallengeEndActivity_ViewBinding<>(target, finder, source);
  }
}
