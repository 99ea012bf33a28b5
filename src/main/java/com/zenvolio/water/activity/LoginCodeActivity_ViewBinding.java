/*
 * Wires LoginCodeActivity's views. The constructor looks up codeView and iv_wechat in the given
 * view tree, failing if either is missing or has the wrong type, and gives iv_wechat and
 * login_code_btn debounced click listeners that call onClickView. unbind reverses this once: it
 * clears the fields and listeners, and a second call throws.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.CodeView;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  private View ivWechatView;

  private View loginCodeBtnView;

  @UiThread
  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the exception thrown when the view is absent or is not a
    // CodeView.
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", CodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'iv_wechat' and method 'onClickView'");
    target.iv_wechat = Utils.castView(view, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The login button has no field in the activity; it is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.login_code_btn, "method 'onClickView'");
    loginCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeActivity target = this.target;
    // The target is set to null on the first unbind, so a repeated call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.iv_wechat = null;

    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    loginCodeBtnView.setOnClickListener(null);
    loginCodeBtnView = null;
  }
}
