/*
 * Connects the tv_zhixun view of a HomeFragment to its onClick method, and unbind detaches that
 * listener and drops both references. Unbind works only once: a second call finds target null and
 * throws.
 */
package com.sysario.jiaowei.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View zhixunView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_zhixun, "method 'onClick'");
    zhixunView = view;
    // The debouncing listener ignores rapid repeat clicks and passes each accepted click on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    zhixunView.setOnClickListener(null);
    zhixunView = null;

    this.target = null;
  }
}
