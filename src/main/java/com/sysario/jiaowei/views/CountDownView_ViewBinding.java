/*
 * Wires seven TextView fields of a CountDownView to views found by id in source, and clears them
 * again on unbind. The constructor fills the fields, and unbind nulls each one and drops the
 * target, so a given binding can be unbound only once.
 */
package com.sysario.jiaowei.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;

public class CountDownView_ViewBinding<T extends CountDownView> implements Unbinder {
  protected T target;

  public CountDownView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so Butter Knife throws, naming the quoted field, when the id is
    // absent or not a TextView.
    target.tvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = finder.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = finder.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = finder.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.day = finder.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.hour = finder.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = finder.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.day = null;
    target.hour = null;
    target.minute = null;

    this.target = null;
  }
}
