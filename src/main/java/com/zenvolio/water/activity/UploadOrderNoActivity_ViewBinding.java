/*
 * Connects UploadOrderNoActivity's btnOk and etInputOrderNo fields to their views in a source view
 * and nulls them on unbind, which throws if called a second time.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class UploadOrderNoActivity_ViewBinding implements Unbinder {
  private UploadOrderNoActivity target;

  @UiThread
  public UploadOrderNoActivity_ViewBinding(UploadOrderNoActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the layout or has the
    // wrong view type.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.etInputOrderNo = Utils.findRequiredViewAsType(source, R.id.et_input_orderno, "field 'etInputOrderNo'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadOrderNoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a repeated unbind is caught by the null check above.
    this.target = null;

    target.btnOk = null;
    target.etInputOrderNo = null;
  }
}
