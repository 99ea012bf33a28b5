/*
 * Attaches a click listener to each of the three rows SettingActivity lists in @OnClick. All of
 * them forward to clickLine with the tapped view, so clickLine can branch on its id. Each view is
 * kept in its own field so unbind can remove its listener later, and findRequiredView throws if a
 * row is missing from the layout.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View feedbackView;

  private View aboutView;

  private View checkVersionView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'clickLine'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'clickLine'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'clickLine'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLine(p0);
      }
    });
  }

  /**
   * Here no activity fields are bound, so unbind only releases the three listeners. It throws if
   * the target was already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
  }
}
