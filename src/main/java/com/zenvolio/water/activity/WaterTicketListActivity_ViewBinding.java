/*
 * Binds four views from a layout to the fields of WaterTicketListActivity and clears them again.
 * The constructor looks up each view by id in the given source view and checks its type. unbind()
 * nulls the same fields, and it can run only once, because a second call finds target already null
 * and throws.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaterTicketListActivity_ViewBinding implements Unbinder {
  private WaterTicketListActivity target;

  @UiThread
  public WaterTicketListActivity_ViewBinding(WaterTicketListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLoadlayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadlayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the fields below can still
    // be reached.
    WaterTicketListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llLoadlayout = null;
    target.llNodataLayout = null;
  }
}
