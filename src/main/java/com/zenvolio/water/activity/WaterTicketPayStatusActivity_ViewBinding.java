/*
 * Wires the return button of WaterTicketPayStatusActivity to its returnHome() method and removes
 * that wiring again. The button is kept in a field only so that unbind() can clear its click
 * listener.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class WaterTicketPayStatusActivity_ViewBinding implements Unbinder {
  private WaterTicketPayStatusActivity target;

  private View btnReturn;

  @UiThread
  public WaterTicketPayStatusActivity_ViewBinding(WaterTicketPayStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'returnHome'");
    btnReturn = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls returnHome() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnReturn.setOnClickListener(null);
    btnReturn = null;
  }
}
