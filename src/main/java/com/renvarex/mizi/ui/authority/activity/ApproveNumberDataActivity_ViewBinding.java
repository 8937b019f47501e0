/*
 * Connects ApproveNumberDataActivity's annotated fields to views found under the source view and
 * routes their events. Text changes in both inputs go to afterTextChanged, and clicks on the
 * certificate-type row and the next button go to onViewClicked. The constructor looks up every
 * view and attaches listeners. unbind undoes that by nulling the target's fields and detaching
 * each watcher and click listener through references this class keeps itself. unbind may run only
 * once per instance.
 */
package com.renvarex.mizi.ui.authority.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class ApproveNumberDataActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private ApproveNumberDataActivity target;

    /**
     * The views and watchers are kept here because the target's fields are already null when
     * unbind detaches the listeners.
     */
    private View etInputNameView;
    private TextWatcher etInputNameTextWatcher;
    private View etInputIdentityView;
    private TextWatcher etInputIdentityTextWatcher;
    private View llCertificateTypeView;
    private View btnNextView;

    public ApproveNumberDataActivity_ViewBinding(final ApproveNumberDataActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: a missing id makes the binding fail, and the quoted description names
        // the field in the error.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.et_input_name, "field 'etInputName' and method 'afterTextChanged'");
        target.etInputName = Utils.castView(view, R.id.et_input_name, "field 'etInputName'", EditText.class);
        etInputNameView = view;
        // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED
        // callback; the other two methods do nothing.
        etInputNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etInputNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_input_identity, "field 'etInputIdentity' and method 'afterTextChanged'");
        target.etInputIdentity = Utils.castView(view, R.id.et_input_identity, "field 'etInputIdentity'", EditText.class);
        etInputIdentityView = view;
        etInputIdentityTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etInputIdentityTextWatcher);
        view = Utils.findRequiredView(source, R.id.ll_certificate_type, "field 'llCertificateType' and method 'onViewClicked'");
        target.llCertificateType = Utils.castView(view, R.id.ll_certificate_type, "field 'llCertificateType'", LinearLayout.class);
        llCertificateTypeView = view;
        // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
        // so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only; it has no listener.
        target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApproveNumberDataActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target's view fields are cleared first; the listeners are then removed through this
        // class's own references.
        target.toolBar = null;
        target.llContent = null;
        target.etInputName = null;
        target.etInputIdentity = null;
        target.llCertificateType = null;
        target.tvCertificateType = null;
        target.btnNext = null;

        ((TextView) etInputNameView).removeTextChangedListener(etInputNameTextWatcher);
        // With the watcher removed just above, both references are dropped so the binding holds
        // neither the view nor the watcher.
        etInputNameTextWatcher = null;
        etInputNameView = null;
        ((TextView) etInputIdentityView).removeTextChangedListener(etInputIdentityTextWatcher);
        etInputIdentityTextWatcher = null;
        etInputIdentityView = null;
        // Clearing the click listeners stops the views from calling back into the released
        // activity.
        llCertificateTypeView.setOnClickListener(null);
        llCertificateTypeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
