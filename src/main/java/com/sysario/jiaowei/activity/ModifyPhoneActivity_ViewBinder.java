/*
 * Builds a ModifyPhoneActivity_ViewBinding for a target and view source; the Unbinder it returns
 * is what later releases those bindings.
 */
package com.sysario.jiaowei.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPhoneActivity_ViewBinder implements ViewBinder<ModifyPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPhoneActivity target, Object source) {
    return new ModifyPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
