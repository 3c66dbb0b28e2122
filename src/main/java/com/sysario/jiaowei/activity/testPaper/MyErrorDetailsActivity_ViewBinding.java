/*
 * Finds four views of the error details screen in source, sets them on the target activity, and
 * sends clicks on homeBack, tvSeeRanking and topicCard to target.onClick through debouncing
 * listeners. unbind clears the target's fields first and the listeners after, and may be called
 * only once.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;

public class MyErrorDetailsActivity_ViewBinding<T extends MyErrorDetailsActivity> implements Unbinder {
  protected T target;

  private View homeBackView;

  private View tvSeeRankingView;

  private View topicCardView;

  public MyErrorDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.home_back, "field 'homeBack' and method 'onClick'");
    // homeBack and topicCard are cast to ImageView and tvSeeRanking to TextView; a layout with
    // another view type at these ids makes binding throw.
    target.homeBack = finder.castView(view, R.id.home_back, "field 'homeBack'", ImageView.class);
    homeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_ranking, "field 'tvSeeRanking' and method 'onClick'");
    target.tvSeeRanking = finder.castView(view, R.id.tv_see_ranking, "field 'tvSeeRanking'", TextView.class);
    tvSeeRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_card, "field 'topicCard' and method 'onClick'");
    target.topicCard = finder.castView(view, R.id.topic_card, "field 'topicCard'", ImageView.class);
    topicCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle is only stored; no click is routed from it.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeBack = null;
    target.tvSeeRanking = null;
    target.topicCard = null;
    target.tvTitle = null;

    // The views kept in this object's own fields are used here, since the target's copies were
    // just set to null.
    homeBackView.setOnClickListener(null);
    homeBackView = null;
    tvSeeRankingView.setOnClickListener(null);
    tvSeeRankingView = null;
    topicCardView.setOnClickListener(null);
    topicCardView = null;

    this.target = null;
  }
}
