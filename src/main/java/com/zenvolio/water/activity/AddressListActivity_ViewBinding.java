/*
 * Looks up the address list screen's views inside the source view, stores them in the activity's
 * fields, and sends debounced taps on the add button to toAddAddress. unbind undoes this: it
 * clears the three view fields and the button listener. A second unbind throws, because the first
 * one has already set target to null.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept so that unbind can detach the click listener that the constructor set on this button.
   */
  private View addButtonView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'toAddAddress'");
    addButtonView = view;
    // The debouncing listener filters out rapid repeat taps, so one burst of taps opens the
    // add-address flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the guard above instead of
    // touching the activity again.
    this.target = null;

    target.recyclerView = null;
    target.llLoadLayout = null;
    target.llNodataLayout = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
