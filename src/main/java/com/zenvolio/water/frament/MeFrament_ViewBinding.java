/*
 * Binds MeFrament to an inflated view tree. The constructor looks up each view by id and assigns
 * it to the fragment's matching field. It also attaches click listeners that forward to
 * onClickLine, and keeps each clicked view so it can be released later. unbind reverses all of
 * this: it nulls target first, then every field and listener, so the fragment holds no view
 * references once its view is gone. MeFrament gets this object from ButterKnife.bind in
 * onCreateView and calls unbind from onDestroyView.
 */
package com.zenvolio.water.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.RoundImageView;

public class MeFrament_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it becomes null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private MeFrament target;

    /**
     * Each view field below is kept only so unbind can remove the click listener set on it.
     */
    private View viewMyBalance;

    private View viewWaterTicket;

    private View viewSetting;

    private View viewRebateError;

    private View viewRebateOk;

    private View viewRebateOrderAll;

    private View viewRebateProgressing;

    private View viewUploadOrderNo;

    /**
     * Must run on the UI thread; source is the root view whose descendants are searched by id.
     */
    @UiThread
    public MeFrament_ViewBinding(final MeFrament target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the given class. The quoted text names the field in that error message.
        target.roundImageView = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'roundImageView'", RoundImageView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login_reg, "field 'llLogin'", LinearLayout.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llMyWaterList = Utils.findRequiredViewAsType(source, R.id.llMyWaterList, "field 'llMyWaterList'", LinearLayout.class);
        target.tvWaterBalance = Utils.findRequiredViewAsType(source, R.id.tv_water_balance, "field 'tvWaterBalance'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerView, "field 'itemRecyclerView'", RecyclerView.class);
        // Each clickable row gets a DebouncingOnClickListener, which drops a repeat click arriving
        // right after one it has accepted. The clicked view is passed on so onClickLine can branch
        // on its id.
        view = Utils.findRequiredView(source, R.id.ll_my_balance, "method 'onClickLine'");
        viewMyBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_water_ticket, "method 'onClickLine'");
        viewWaterTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickLine'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rebate_error, "method 'onClickLine'");
        viewRebateError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rebate_ok, "method 'onClickLine'");
        viewRebateOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rebate_order_all, "method 'onClickLine'");
        viewRebateOrderAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rebate_progressing, "method 'onClickLine'");
        viewRebateProgressing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upoad_order_no, "method 'onClickLine'");
        viewUploadOrderNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLine(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFrament target = this.target;
        // A second call finds target already null and throws here, instead of failing on the null
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field of the fragment, so the destroyed view tree is no longer
        // reachable through it.
        target.roundImageView = null;
        target.llLogin = null;
        target.tvMobile = null;
        target.tvSchool = null;
        target.tvName = null;
        target.recyclerView = null;
        target.llMyWaterList = null;
        target.tvWaterBalance = null;
        target.tvBalance = null;
        target.itemRecyclerView = null;

        // Detaches each listener, whose anonymous class holds target, and then drops the stored
        // view.
        viewMyBalance.setOnClickListener(null);
        viewMyBalance = null;
        viewWaterTicket.setOnClickListener(null);
        viewWaterTicket = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewRebateError.setOnClickListener(null);
        viewRebateError = null;
        viewRebateOk.setOnClickListener(null);
        viewRebateOk = null;
        viewRebateOrderAll.setOnClickListener(null);
        viewRebateOrderAll = null;
        viewRebateProgressing.setOnClickListener(null);
        viewRebateProgressing = null;
        viewUploadOrderNo.setOnClickListener(null);
        viewUploadOrderNo = null;
    }
}
