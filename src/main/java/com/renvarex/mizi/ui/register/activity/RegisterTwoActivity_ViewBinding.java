/*
 * Connects RegisterTwoActivity's annotated fields and click handler to views found under a source
 * view, and undoes that connection in unbind. The constructor fills each field through a required
 * lookup. It then gives three clickable views a debouncing listener that forwards to onViewClick,
 * and keeps each of those views so unbind can detach its listener. unbind may run only once per
 * instance.
 */
package com.renvarex.mizi.ui.register.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class RegisterTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterTwoActivity target;

  private View btnRegisterView;

  private View tvRegisterProtocolView;

  private View llAgreeView;

  public RegisterTwoActivity_ViewBinding(final RegisterTwoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when a view is missing or has another type, and the description string
    // names the field in that failure.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.edTrueName = Utils.findRequiredViewAsType(source, R.id.ed_true_name, "field 'edTrueName'", EditText.class);
    target.edWechat = Utils.findRequiredViewAsType(source, R.id.ed_wechat, "field 'edWechat'", EditText.class);
    target.edRecommendPhone = Utils.findRequiredViewAsType(source, R.id.ed_recommend_phone, "field 'edRecommendPhone'", EditText.class);
    target.clRegisterTwo = Utils.findRequiredViewAsType(source, R.id.cl_register_two, "field 'clRegisterTwo'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClick'");
    btnRegisterView = view;
    // The debouncing listener guards against rapid repeated clicks, so one tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_protocol, "method 'onViewClick'");
    tvRegisterProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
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
    RegisterTwoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivAgree = null;
    target.edTrueName = null;
    target.edWechat = null;
    target.edRecommendPhone = null;
    target.clRegisterTwo = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvRegisterProtocolView.setOnClickListener(null);
    tvRegisterProtocolView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
  }
}
