/*
 * Connects GoodSearchActivity's view fields and click methods to the inflated layout and undoes
 * that in unbind. The constructor looks up each id from the source view with the required lookups,
 * which fail when a view is missing or has the wrong type. Four views get
 * DebouncingOnClickListener instances, which ignore a click that follows another too closely;
 * those views are kept in fields so unbind can detach their listeners. unbind then sets every
 * bound field back to null.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoodSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GoodSearchActivity target;

  /**
   * These four views are the ones carrying click listeners; they are kept only so unbind can
   * remove those listeners.
   */
  private View viewAddShopcard;

  private View viewToOrder;

  private View viewBack;

  private View viewSearch;

  @UiThread
  public GoodSearchActivity_ViewBinding(final GoodSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvShopcardNum = Utils.findRequiredViewAsType(source, R.id.tv_shopcard_num, "field 'tvShopcardNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sumprice, "field 'tvSumPrice'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.llSelectGoodList = Utils.findRequiredViewAsType(source, R.id.ll_select_goodlist, "field 'llSelectGoodList'", LinearLayout.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llBoxCost = Utils.findRequiredViewAsType(source, R.id.ll_boxCost, "field 'llBoxCost'", LinearLayout.class);
    target.tvBoxCost = Utils.findRequiredViewAsType(source, R.id.tv_boxCost, "field 'tvBoxCost'", TextView.class);
    target.selectGoodRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_gooodRecyclerView, "field 'selectGoodRecyclerView'", RecyclerView.class);
    // The add-to-cart icon is both a field and the trigger for showList; castView checks its type
    // after the lookup.
    view = Utils.findRequiredView(source, R.id.item_iv_add_shopcard, "field 'ivAddShopcard' and method 'showList'");
    target.ivAddShopcard = Utils.castView(view, R.id.item_iv_add_shopcard, "field 'ivAddShopcard'", ImageView.class);
    viewAddShopcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showList();
      }
    });
    // The checkout area is bound as llToOrder and also calls toOrder when clicked.
    view = Utils.findRequiredView(source, R.id.ll_to_order, "field 'llToOrder' and method 'toOrder'");
    target.llToOrder = Utils.castView(view, R.id.ll_to_order, "field 'llToOrder'", LinearLayout.class);
    viewToOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrder();
      }
    });
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.tvCloseMessage = Utils.findRequiredViewAsType(source, R.id.tv_close_message, "field 'tvCloseMessage'", TextView.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    // The back and search views get click handlers only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_tv_search, "method 'toSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch(v);
      }
    });
  }

  /**
   * Nulls every view field so the activity no longer refers to the layout, then detaches the four
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodSearchActivity target = this.target;
    // A second call throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopcardNum = null;
    target.recyclerView = null;
    target.mainLayout = null;
    target.tvSumPrice = null;
    target.tvTotalNum = null;
    target.llSelectGoodList = null;
    target.llLoadLayout = null;
    target.llNodataLayout = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.llBoxCost = null;
    target.tvBoxCost = null;
    target.selectGoodRecyclerView = null;
    target.ivAddShopcard = null;
    target.llToOrder = null;
    target.btnBuy = null;
    target.tvCloseMessage = null;
    target.llBottomView = null;

    viewAddShopcard.setOnClickListener(null);
    viewAddShopcard = null;
    viewToOrder.setOnClickListener(null);
    viewToOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
