/*
 * Finds MyWaterTicketActivity's recycler view, no-data layout and header view in source and stores
 * them in its fields, and unbind clears them again. It attaches no click listeners, so unbind has
 * only fields to null.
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
import com.zenvolio.water.weight.HeaderView;

public class MyWaterTicketActivity_ViewBinding implements Unbinder {
  private MyWaterTicketActivity target;

  @UiThread
  public MyWaterTicketActivity_ViewBinding(MyWaterTicketActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewMyWaterTicket, "field 'recyclerView'", RecyclerView.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWaterTicketActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNodataLayout = null;
    target.headerView = null;
  }
}
