/*
 * Assigns the record screen's list, refresh layout, loading layout and no-data layout to the
 * activity's fields, and unbind clears them. No listeners are bound here, because the activity
 * attaches the refresh and load-more listeners itself in initViews, which reads these fields. A
 * second unbind throws IllegalStateException.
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

public class CashWithdrawalRecordActivity_ViewBinding implements Unbinder {
  private CashWithdrawalRecordActivity target;

  @UiThread
  public CashWithdrawalRecordActivity_ViewBinding(CashWithdrawalRecordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the guard.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llLoadLayout = null;
    target.llNodataLayout = null;
  }
}
