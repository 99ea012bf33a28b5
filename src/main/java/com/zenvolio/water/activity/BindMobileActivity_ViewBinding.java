/*
 * Assigns BindMobileActivity's CodeView field and sends debounced clicks on the button with id btn
 * to bindMobile. unbind clears both of these, and a second unbind throws IllegalStateException.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.CodeView;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * Kept so that unbind can remove the listener from the button.
   */
  private View bindButtonView;

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", CodeView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'bindMobile'");
    bindButtonView = view;
    // Debouncing filters out rapid repeat taps, so one burst of taps does not send several bind
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindMobile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeated unbind hit the guard above and throw.
    this.target = null;

    target.codeView = null;

    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
