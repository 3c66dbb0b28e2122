/*
 * Binds ModifyPhoneActivity's two input fields and two buttons to views found by id, and routes
 * clicks on both buttons to the activity's onClick through a debouncing listener. unbind clears
 * the four fields, detaches both listeners and then drops the target, so a second call throws.
 */
package com.sysario.jiaowei.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;

public class ModifyPhoneActivity_ViewBinding<T extends ModifyPhoneActivity> implements Unbinder {
  protected T target;

  private View mfGetcodeView;

  private View nextView;

  public ModifyPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mfPhone = finder.findRequiredViewAsType(source, R.id.mf_phone, "field 'mfPhone'", EditText.class);
    target.mfCode = finder.findRequiredViewAsType(source, R.id.mf_code, "field 'mfCode'", EditText.class);
    View view;
    // The description string names both the field and the onClick method, so a missing view
    // reports which binding failed.
    view = finder.findRequiredView(source, R.id.mf_getcode, "field 'mfGetcode' and method 'onClick'");
    target.mfGetcode = finder.castView(view, R.id.mf_getcode, "field 'mfGetcode'", Button.class);
    mfGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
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

    target.mfPhone = null;
    target.mfCode = null;
    target.mfGetcode = null;
    target.next = null;

    // The stored views let unbind remove the listeners even though the target's fields were
    // already set to null above.
    mfGetcodeView.setOnClickListener(null);
    mfGetcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
