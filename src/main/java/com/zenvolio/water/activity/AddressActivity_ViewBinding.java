/*
 * Connects AddressActivity's annotated fields to views found in source and routes the update
 * button's clicks to onViewClicked, then reverses this in unbind. Each lookup fails if the view is
 * missing or of the wrong type. The update button is the only clickable view, so it is the only
 * view kept for listener removal.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    /**
     * Held only so that unbind can detach its click listener.
     */
    private View btnUpdataAddressView;

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_School, "field 'etSchool'", TextView.class);
        target.etDormitoryFloor = Utils.findRequiredViewAsType(source, R.id.et_DormitoryFloor, "field 'etDormitoryFloor'", TextView.class);
        target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_Dormitory, "field 'etDormitory'", TextView.class);
        // The update button is found once and serves as both a field and a click target.
        view = Utils.findRequiredView(source, R.id.btn_UpdataAddress, "field 'btnUpdataAddress' and method 'onViewClicked'");
        target.btnUpdataAddress = Utils.castView(view, R.id.btn_UpdataAddress, "field 'btnUpdataAddress'", Button.class);
        btnUpdataAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so that onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
        target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
        target.ivNoRoom = Utils.findRequiredViewAsType(source, R.id.iv_no_room, "field 'ivNoRoom'", ImageView.class);
        target.tvHintDesc = Utils.findRequiredViewAsType(source, R.id.tv_hint_desc, "field 'tvHintDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSchool = null;
        target.etDormitoryFloor = null;
        target.etDormitory = null;
        target.btnUpdataAddress = null;
        target.tvName = null;
        target.llLoadLayout = null;
        target.llInput = null;
        target.ivNoRoom = null;
        target.tvHintDesc = null;

        // The listener is detached before the reference is dropped, so the old view no longer
        // calls into the activity.
        btnUpdataAddressView.setOnClickListener(null);
        btnUpdataAddressView = null;
    }
}
