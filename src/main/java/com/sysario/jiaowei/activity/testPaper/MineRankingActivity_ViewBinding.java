/*
 * Fills the two @BindView fields of MineRankingActivity from the given source and sets them back
 * to null on unbind.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.views.RefreshLayouts.SwipeRefreshLayout;

public class MineRankingActivity_ViewBinding<T extends MineRankingActivity> implements Unbinder {
  protected T target;

  public MineRankingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws instead of leaving a field null when the id is missing or of
    // the wrong type, and the quoted text names the field in that error.
    target.lvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.refreshResource = finder.findRequiredViewAsType(source, R.id.refresh_resource, "field 'refreshResource'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvList = null;
    target.refreshResource = null;

    this.target = null;
  }
}
