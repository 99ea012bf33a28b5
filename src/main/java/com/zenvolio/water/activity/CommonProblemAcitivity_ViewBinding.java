/*
 * Assigns the problem list's RecyclerView and loading layout to the activity's fields, and unbind
 * clears them. Calling unbind twice throws IllegalStateException.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class CommonProblemAcitivity_ViewBinding implements Unbinder {
  private CommonProblemAcitivity target;

  @UiThread
  public CommonProblemAcitivity_ViewBinding(CommonProblemAcitivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the source view or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind stops at the guard above.
    this.target = null;

    target.recyclerView = null;
    target.llLoadLayout = null;
  }
}
