/*
 * Connects a LoginActivity to the views of its layout: the constructor looks up eight views by id,
 * stores them in the activity's fields and sends clicks on four of them to the activity's single
 * onClick method. unbind reverses this by clearing the fields and detaching the listeners. It
 * works only once per binding, because it nulls target at the end and throws on a later call.
 * Between construction and unbind, the binding keeps the four clickable views so it can remove
 * their listeners afterwards.
 */
package com.sysario.jiaowei.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener; the activity's field holds the same view
   * cast to Button.
   */
  private View mfGetcodeView;

  private View nextView;

  private View tvNowView;

  private View tvOtherView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mfPhone = finder.findRequiredViewAsType(source, R.id.mf_phone, "field 'mfPhone'", EditText.class);
    target.mfCode = finder.findRequiredViewAsType(source, R.id.mf_code, "field 'mfCode'", EditText.class);
    View view;
    // findRequiredView throws when the layout has no view with this id, and the description string
    // names the field and method in that error, so a missing id shows up at bind time rather than
    // as a later null.
    view = finder.findRequiredView(source, R.id.mf_getcode, "field 'mfGetcode' and method 'onClick'");
    target.mfGetcode = finder.castView(view, R.id.mf_getcode, "field 'mfGetcode'", Button.class);
    mfGetcodeView = view;
    // Clicks pass through the debouncing wrapper, which drops a click arriving right after
    // another. All four clickable views share the target's onClick, which has to tell them apart
    // by view id.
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
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onClick'");
    target.tvNow = finder.castView(view, R.id.tv_now, "field 'tvNow'", TextView.class);
    tvNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mfPhone = null;
    target.mfCode = null;
    target.mfGetcode = null;
    target.next = null;
    target.imageView = null;
    target.tvNow = null;
    target.tvOther = null;
    target.linearLayout = null;

    // Removing the listeners means the views no longer reach the target through these anonymous
    // classes.
    mfGetcodeView.setOnClickListener(null);
    mfGetcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    tvNowView.setOnClickListener(null);
    tvNowView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;

    this.target = null;
  }
}
