/*
 * Hands ButterKnife a MyErrorDetailsActivity_ViewBinding for the target activity, which performs
 * the view lookups and click wiring that activity declares.
 */
package com.sysario.jiaowei.activity.testPaper;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyErrorDetailsActivity_ViewBinder implements ViewBinder<MyErrorDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, MyErrorDetailsActivity target, Object source) {
    return new MyErrorDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
