/*
 * Wires DepositActivity's annotated fields and click handlers to the views of an inflated layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id, failing on a missing
 * one, assigns it to the activity and attaches debouncing click listeners; the view references
 * kept here let unbind detach those listeners afterwards.
 */
package com.renvarex.mizi.ui.deposit.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class DepositActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private DepositActivity target;
    private View tvRegisterProtocolView;
    private View tvPayView;
    private View llAgreeView;

    public DepositActivity_ViewBinding(DepositActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.tvMoneyLimit = Utils.findRequiredViewAsType(source, R.id.tv_money_limit, "field 'tvMoneyLimit'", TextView.class);
        View view;
        // One lookup serves both the tvPay field and its click handler, so the description names
        // both.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mAliPayArea = Utils.findRequiredViewAsType(source, R.id.ali_pay_area, "field 'mAliPayArea'", LinearLayout.class);
        target.mWeChatPayArea = Utils.findRequiredViewAsType(source, R.id.wechat_pay_area, "field 'mWeChatPayArea'", LinearLayout.class);
        target.mPayArea = Utils.findRequiredViewAsType(source, R.id.ll_pay_area, "field 'mPayArea'", LinearLayout.class);
        target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        // No field is bound for the protocol link; the view is kept only so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.tv_register_protocol, "method 'onViewClick'");
        tvRegisterProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Both ids call the same onViewClick, which tells them apart by v.getId().
        view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClick'");
        llAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DepositActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.tvMoneyLimit = null;
        target.tvPay = null;
        target.mAliPayArea = null;
        target.mWeChatPayArea = null;
        target.mPayArea = null;
        target.ivAgree = null;

        // Removing the listeners stops the views from calling back into the released activity.
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        tvRegisterProtocolView.setOnClickListener(null);
        tvRegisterProtocolView = null;
        llAgreeView.setOnClickListener(null);
        llAgreeView = null;
    }
}
