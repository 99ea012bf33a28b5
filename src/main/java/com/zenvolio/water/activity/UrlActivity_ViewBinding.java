/*
 * Connects UrlActivity's webView and headerView fields to views found by id in a source view and
 * nulls them on unbind. A second unbind throws because target is already null.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.HeaderView;

public class UrlActivity_ViewBinding implements Unbinder {
  private UrlActivity target;

  @UiThread
  public UrlActivity_ViewBinding(UrlActivity target, View source) {
    this.target = target;

    // The layout id is spelled "webwiew"; the lookup must use that exact id or it fails when the
    // binding is built.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webwiew, "field 'webView'", WebView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
    target.headerView = null;
  }
}
