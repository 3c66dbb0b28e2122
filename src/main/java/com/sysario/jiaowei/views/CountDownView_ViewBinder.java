/*
 * Butter Knife binder factory whose bind creates a CountDownView_ViewBinding and returns it as the
 * Unbinder.
 */
package com.sysario.jiaowei.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CountDownView_ViewBinder implements ViewBinder<CountDownView> {
  @Override public Unbinder bind(Finder finder, CountDownView target, Object source) {
    return new CountDownView_ViewBinding<>(target, finder, source);
  }
}
