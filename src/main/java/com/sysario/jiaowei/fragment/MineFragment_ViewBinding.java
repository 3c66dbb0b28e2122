/*
 * Wires MineFragment's views into the fragment. The constructor looks up each id in source, stores
 * typed views in the fragment's fields and sends every click to the one target.onClick; unbind
 * undoes all of it. The nine clickable views are kept in this object's own fields so that unbind
 * can detach their listeners. unbind may run only once, after which target is null.
 */
package com.sysario.jiaowei.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sysario.jiaowei.R;
import com.sysario.jiaowei.views.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Raw views kept only so that unbind can remove the click listeners set on them.
   */
  private View llStudentView;

  private View llTeacherView;

  private View llPersonAnswerView;

  private View llPersonErrorView;

  private View llPersonMessagesView;

  private View llPersonSetView;

  private View llTeacherpullView;

  private View touxiangView;

  private View llModifypassView;

  /**
   * A missing id or a view of the wrong type throws while binding, with the quoted description in
   * the message. A layout change that drops an id therefore fails here at once.
   */
  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llPerson = finder.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", RelativeLayout.class);
    // Views that both fill a field and take clicks are found once, cast, then given a listener.
    view = finder.findRequiredView(source, R.id.ll_student, "field 'llStudent' and method 'onClick'");
    target.llStudent = finder.castView(view, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    llStudentView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap fires onClick once. Every listener calls the same onClick, which has to
    // branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher' and method 'onClick'");
    target.llTeacher = finder.castView(view, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    llTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_answer, "field 'llPersonAnswer' and method 'onClick'");
    target.llPersonAnswer = finder.castView(view, R.id.ll_person_answer, "field 'llPersonAnswer'", LinearLayout.class);
    llPersonAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_error, "field 'llPersonError' and method 'onClick'");
    target.llPersonError = finder.castView(view, R.id.ll_person_error, "field 'llPersonError'", LinearLayout.class);
    llPersonErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_messages, "field 'llPersonMessages' and method 'onClick'");
    target.llPersonMessages = finder.castView(view, R.id.ll_person_messages, "field 'llPersonMessages'", LinearLayout.class);
    llPersonMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_person_set, "field 'llPersonSet' and method 'onClick'");
    target.llPersonSet = finder.castView(view, R.id.ll_person_set, "field 'llPersonSet'", LinearLayout.class);
    llPersonSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacherpull, "field 'llTeacherpull' and method 'onClick'");
    target.llTeacherpull = finder.castView(view, R.id.ll_teacherpull, "field 'llTeacherpull'", LinearLayout.class);
    llTeacherpullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views, bound without listeners.
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.touxiang, "field 'touxiang' and method 'onClick'");
    target.touxiang = finder.castView(view, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
    touxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineName = finder.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", TextView.class);
    target.mineClass = finder.findRequiredViewAsType(source, R.id.mine_class, "field 'mineClass'", TextView.class);
    // This id gets a listener but fills no fragment field.
    view = finder.findRequiredView(source, R.id.ll_modifypass, "method 'onClick'");
    llModifypassView = view;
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
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its view is gone; any of
    // these fields used after this reads null.
    target.llPerson = null;
    target.llStudent = null;
    target.llTeacher = null;
    target.llPersonAnswer = null;
    target.llPersonError = null;
    target.llPersonMessages = null;
    target.llPersonSet = null;
    target.llTeacherpull = null;
    target.tvNum = null;
    target.scrollView = null;
    target.touxiang = null;
    target.mineName = null;
    target.mineClass = null;

    // Each listener captures target, so clearing the listeners breaks the link from each view back
    // to the fragment.
    llStudentView.setOnClickListener(null);
    llStudentView = null;
    llTeacherView.setOnClickListener(null);
    llTeacherView = null;
    llPersonAnswerView.setOnClickListener(null);
    llPersonAnswerView = null;
    llPersonErrorView.setOnClickListener(null);
    llPersonErrorView = null;
    llPersonMessagesView.setOnClickListener(null);
    llPersonMessagesView = null;
    llPersonSetView.setOnClickListener(null);
    llPersonSetView = null;
    llTeacherpullView.setOnClickListener(null);
    llTeacherpullView = null;
    touxiangView.setOnClickListener(null);
    touxiangView = null;
    llModifypassView.setOnClickListener(null);
    llModifypassView = null;

    // Set last, so that the check above marks the binding as cleared.
    this.target = null;
  }
}
