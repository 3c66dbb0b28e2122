/*
 * Binds seven views of a TeacherTestPaperActivity layout into that activity's fields, and later
 * clears them. The constructor looks up each id in source through finder, which requires each view
 * to exist and to have the given type. unbind nulls the same seven fields and then its own target
 * reference, so calling unbind a second time throws IllegalStateException.
 */
package com.sysario.jiaowei.activity.mine;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;
import com.sysario.jiaowei.widgets.MyGridView;

public class TeacherTestPaperActivity_ViewBinding<T extends TeacherTestPaperActivity>
    implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  protected T target;

  public TeacherTestPaperActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the target field, so a failed lookup can say which field lacked
    // its view.
    target.rbtnLeft = finder.findRequiredViewAsType(source, R.id.rbtn_left, "field 'rbtnLeft'", RadioButton.class);
    target.rbtnRight = finder.findRequiredViewAsType(source, R.id.rbtn_right, "field 'rbtnRight'", RadioButton.class);
    target.rgroupType = finder.findRequiredViewAsType(source, R.id.rgroup_type, "field 'rgroupType'", RadioGroup.class);
    target.lvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.refreshResource = finder.findRequiredViewAsType(source, R.id.refresh_resource, "field 'refreshResource'", SwipeRefreshLayout.class);
    target.myGridView = finder.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbtnLeft = null;
    target.rbtnRight = null;
    target.rgroupType = null;
    target.lvList = null;
    target.refreshResource = null;
    target.myGridView = null;
    target.scrollView = null;

    // This is cleared only after the fields, so the guard above stops any repeated unbind.
    this.target = null;
  }
}
