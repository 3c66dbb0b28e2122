/*
 * Lets ButterKnife bind a MineFragment: bind builds a MineFragment_ViewBinding from the target and
 * view source and returns it for later unbinding.
 */
package com.sysario.jiaowei.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
