/*
 * Looks up RebateOrderListAcitivity's seven view fields in the inflated layout and, on unbind,
 * clears them along with the stored click listener. Each lookup fails if its id is missing or
 * holds another view type. The binding can be cleared only once.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.HeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds seven views and sends clicks on tv_upload_orderno to toUploadOrderNoPage, debounced
 * against rapid repeat taps.
 */
public class RebateOrderListAcitivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RebateOrderListAcitivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewUploadOrderNo;

  @UiThread
  public RebateOrderListAcitivity_ViewBinding(final RebateOrderListAcitivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong type makes this lookup fail with a message naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLoadlayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadlayout'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.llNoDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNoDataLayout'", LinearLayout.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_tv_text, "field 'noDataText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_orderno, "method 'toUploadOrderNoPage'");
    viewUploadOrderNo = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap opens one upload page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUploadOrderNoPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateOrderListAcitivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llLoadlayout = null;
    target.rg = null;
    target.headerView = null;
    target.llNoDataLayout = null;
    target.noDataText = null;

    // Removes the anonymous listener, which holds a reference to the activity, so the view no
    // longer keeps it reachable.
    viewUploadOrderNo.setOnClickListener(null);
    viewUploadOrderNo = null;
  }
}
