/*
 * Connects FeedbackActivity's two EditText fields, for the mobile number and the description, to
 * views in the inflated layout by id and type. unbind nulls them and throws if the bindings were
 * already cleared.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.eInputMobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'eInputMobile'", EditText.class);
    target.etInputDesc = Utils.findRequiredViewAsType(source, R.id.et_input_desc, "field 'etInputDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeat call fail.
    this.target = null;

    target.eInputMobile = null;
    target.etInputDesc = null;
  }
}
