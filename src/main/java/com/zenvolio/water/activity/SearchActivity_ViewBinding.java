/*
 * Connects SearchActivity's four @BindView fields to views found by id under the given root, and
 * routes taps on the back icon to its click method. The back view is kept in headBackView only so
 * unbind can detach that listener. unbind also nulls every bound field and throws if called a
 * second time.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.TagGroup;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View headBackView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editSearch'", EditText.class);
    target.hotTagGroup = Utils.findRequiredViewAsType(source, R.id.hotTagGroup, "field 'hotTagGroup'", TagGroup.class);
    target.historyTagGroup = Utils.findRequiredViewAsType(source, R.id.historyTagGroup, "field 'historyTagGroup'", TagGroup.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'click'");
    headBackView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so quick double taps do not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.hotTagGroup = null;
    target.historyTagGroup = null;
    target.btnClear = null;

    headBackView.setOnClickListener(null);
    headBackView = null;
  }
}
