/*
 * Binds the views of a shop-goods layout onto fields of a ShopGoodFrament and wires three clicks
 * to its showList, toOrder and clearData methods. The constructor looks up every view by id in the
 * given source and must run before the fragment uses those fields. unbind undoes all of it once,
 * nulling the fields and removing the listeners; a second unbind throws.
 */
package com.zenvolio.water.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class ShopGoodFrament_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here marks the bindings as already
     * cleared.
     */
    private ShopGoodFrament target;

    /**
     * Views that carry a click listener are kept here, apart from the target, so unbind can detach
     * their listeners later.
     */
    private View addShopcardView;

    private View toOrderView;

    private View clearDataView;

    @UiThread
    public ShopGoodFrament_ViewBinding(final ShopGoodFrament target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text names the field in that error.
        target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.left_recyclerview, "field 'leftRecyclerView'", RecyclerView.class);
        target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.right_recyclerview, "field 'rightRecyclerView'", RecyclerView.class);
        target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sumprice, "field 'tvSumPrice'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        target.llSelectGoodList = Utils.findRequiredViewAsType(source, R.id.ll_select_goodlist, "field 'llSelectGoodList'", LinearLayout.class);
        // Found as a plain View first so the same reference can take both the field cast and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.item_iv_add_shopcard, "field 'ivAddShopcard' and method 'showList'");
        target.ivAddShopcard = Utils.castView(view, R.id.item_iv_add_shopcard, "field 'ivAddShopcard'", ImageView.class);
        addShopcardView = view;
        // The debouncing listener ignores further clicks posted in the same frame as one already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showList();
            }
        });
        target.selectGoodRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_gooodRecyclerView, "field 'selectGoodRecyclerView'", RecyclerView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
        target.tvCloseMessage = Utils.findRequiredViewAsType(source, R.id.tv_close_message, "field 'tvCloseMessage'", TextView.class);
        target.tvShopcardNum = Utils.findRequiredViewAsType(source, R.id.tv_shopcard_num, "field 'tvShopcardNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_to_order, "field 'llToOrder' and method 'toOrder'");
        target.llToOrder = Utils.castView(view, R.id.ll_to_order, "field 'llToOrder'", LinearLayout.class);
        toOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOrder();
            }
        });
        target.llBoxCost = Utils.findRequiredViewAsType(source, R.id.ll_boxCost, "field 'llBoxCost'", LinearLayout.class);
        target.tvBoxCost = Utils.findRequiredViewAsType(source, R.id.tv_boxCost, "field 'tvBoxCost'", TextView.class);
        target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
        // This view has no field on the target, only a click handler, so the reference kept here
        // is its sole holder for unbind.
        view = Utils.findRequiredView(source, R.id.shop_ll_clear, "method 'clearData'");
        clearDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the check so the field can be nulled at once; a second call
        // then finds null and throws.
        ShopGoodFrament target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment no longer holds references to the bound views.
        target.leftRecyclerView = null;
        target.rightRecyclerView = null;
        target.tvSumPrice = null;
        target.tvTotalNum = null;
        target.llSelectGoodList = null;
        target.ivAddShopcard = null;
        target.selectGoodRecyclerView = null;
        target.mainLayout = null;
        target.btnBuy = null;
        target.tvCloseMessage = null;
        target.tvShopcardNum = null;
        target.llToOrder = null;
        target.llBoxCost = null;
        target.tvBoxCost = null;
        target.llBottomView = null;

        // Each anonymous listener captured the target, so removing it drops the views' references
        // back to the fragment.
        addShopcardView.setOnClickListener(null);
        addShopcardView = null;
        toOrderView.setOnClickListener(null);
        toOrderView = null;
        clearDataView.setOnClickListener(null);
        clearDataView = null;
    }
}
