/*
 * Hands ButterKnife a factory for HomeFragment: bind wraps the target and view source in a
 * HomeFragment_ViewBinding and returns it as the Unbinder.
 */
package com.sysario.jiaowei.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<>(target, finder, source);
  }
}
