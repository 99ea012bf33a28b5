/*
 * Finds MyBalanceActivity's list, refresh layout and three balance text views in source and stores
 * them in its fields, and sends clicks on btn_cashwithdrawa to onCashWithDrawa. unbind reverses
 * both steps and may run only once.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  /**
   * Holds the withdraw button only so unbind can detach its listener, since the activity has no
   * field for that view.
   */
  private View viewCashWithdraw;

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTotalCumulative = Utils.findRequiredViewAsType(source, R.id.tv_totalCumulative, "field 'tvTotalCumulative'", TextView.class);
    target.tvTotalRebate = Utils.findRequiredViewAsType(source, R.id.tv_totalRebate, "field 'tvTotalRebate'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the message includes the given
    // description, so every id listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_cashwithdrawa, "method 'onCashWithDrawa'");
    viewCashWithdraw = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run, so a rapid double tap calls onCashWithDrawa once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onCashWithDrawa(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvBalance = null;
    target.tvTotalCumulative = null;
    target.tvTotalRebate = null;

    // Removing the listener drops the anonymous class's captured target, so the button no longer
    // keeps the activity reachable.
    viewCashWithdraw.setOnClickListener(null);
    viewCashWithdraw = null;
  }
}
