/*
 * Looks up eight views of the challenge result screen in source, stores them in the target
 * activity's fields and routes clicks on three of them to target.onClick; unbind later clears all
 * of it. The clickable views are also kept in this object's own fields so their listeners can
 * still be removed after the target's fields are nulled. The target's fields are written directly,
 * so they must not be private.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;

public class ChallengeEndActivity_ViewBinding<T extends ChallengeEndActivity> implements Unbinder {
  protected T target;

  private View challengeAllAnalyzeBgView;

  private View rankingView;

  private View challengeWrongAnalyzeView;

  public ChallengeEndActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is missing from the
    // layout, and castView does the same if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.challenge_all_analyze_bg, "field 'challengeAllAnalyzeBg' and method 'onClick'");
    target.challengeAllAnalyzeBg = finder.castView(view, R.id.challenge_all_analyze_bg, "field 'challengeAllAnalyzeBg'", TextView.class);
    challengeAllAnalyzeBgView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ranking, "field 'ranking' and method 'onClick'");
    target.ranking = finder.castView(view, R.id.ranking, "field 'ranking'", TextView.class);
    rankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.challenge_wrong_analyze, "field 'challengeWrongAnalyze' and method 'onClick'");
    target.challengeWrongAnalyze = finder.castView(view, R.id.challenge_wrong_analyze, "field 'challengeWrongAnalyze'", TextView.class);
    challengeWrongAnalyzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are only stored; no click is routed from them.
    target.ivRanking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.testName = finder.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
    target.challengeTestScore = finder.findRequiredViewAsType(source, R.id.challenge_test_score, "field 'challengeTestScore'", TextView.class);
    target.testCentent = finder.findRequiredViewAsType(source, R.id.test_centent, "field 'testCentent'", TextView.class);
    target.challengeTestRanking = finder.findRequiredViewAsType(source, R.id.challenge_test_ranking, "field 'challengeTestRanking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.challengeAllAnalyzeBg = null;
    target.ranking = null;
    target.challengeWrongAnalyze = null;
    target.ivRanking = null;
    target.testName = null;
    target.challengeTestScore = null;
    target.testCentent = null;
    target.challengeTestRanking = null;

    // Listeners are removed so the views no longer hold the target through their click handlers.
    challengeAllAnalyzeBgView.setOnClickListener(null);
    challengeAllAnalyzeBgView = null;
    rankingView.setOnClickListener(null);
    rankingView = null;
    challengeWrongAnalyzeView.setOnClickListener(null);
    challengeWrongAnalyzeView = null;

    this.target = null;
  }
}
