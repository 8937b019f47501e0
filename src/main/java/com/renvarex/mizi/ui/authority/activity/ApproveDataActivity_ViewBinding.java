/*
 * Looks up the activity's views by id, assigns them to its fields, and routes clicks on the two
 * photo frames and the submit button to onViewClicked through debouncing listeners. It keeps each
 * clicked view so unbind can detach the listeners. unbind clears the fields and listeners once,
 * and a second call throws IllegalStateException.
 */
package com.renvarex.mizi.ui.authority.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class ApproveDataActivity_ViewBinding implements Unbinder {
  private ApproveDataActivity target;

  private View btnSubmitView;

  private View rlIdentityView;

  private View rlIdentityBackView;

  public ApproveDataActivity_ViewBinding(final ApproveDataActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: the description string names the field in the error raised when the id is
    // missing or the view has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    target.ivIdentityBack = Utils.findRequiredViewAsType(source, R.id.iv_identity_back, "field 'ivIdentityBack'", ImageView.class);
    // rl_identity is both a field and a click source; the view is kept in rlIdentityView so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_identity, "field 'rlIdentity' and method 'onViewClicked'");
    target.rlIdentity = Utils.castView(view, R.id.rl_identity, "field 'rlIdentity'", RelativeLayout.class);
    rlIdentityView = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identity_back, "field 'rlIdentityBack' and method 'onViewClicked'");
    target.rlIdentityBack = Utils.castView(view, R.id.rl_identity_back, "field 'rlIdentityBack'", RelativeLayout.class);
    rlIdentityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCertificateType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
    target.tvCertificateBackType = Utils.findRequiredViewAsType(source, R.id.tv_certificate_back_type, "field 'tvCertificateBackType'", TextView.class);
    // btn_submit is bound only for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveDataActivity target = this.target;
    // target is cleared first, so a second unbind finds it null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ivIdentity = null;
    target.ivIdentityBack = null;
    target.rlIdentity = null;
    target.rlIdentityBack = null;
    target.tvCertificateType = null;
    target.tvCertificateBackType = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    rlIdentityView.setOnClickListener(null);
    rlIdentityView = null;
    rlIdentityBackView.setOnClickListener(null);
    rlIdentityBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
