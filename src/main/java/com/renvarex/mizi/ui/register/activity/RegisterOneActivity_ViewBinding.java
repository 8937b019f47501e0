/*
 * Binds RegisterOneActivity's fields and clicks to the inflated layout. The constructor looks up
 * each required view by id, assigns it to the activity's field, and attaches debouncing click
 * listeners that forward the three click ids to onViewClick. It keeps those three clicked views so
 * unbind can detach their listeners. unbind nulls the activity's fields and listeners, and can run
 * only once.
 */
package com.renvarex.mizi.ui.register.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class RegisterOneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private RegisterOneActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the two fields below.
   */
  private View viewRegisterGetCode;

  private View viewRegisterButton;

  private View viewCodeAreaNum;

  public RegisterOneActivity_ViewBinding(final RegisterOneActivity target, View source) {
    this.target = target;

    View view;
    // The Butter Knife required-view lookup throws if the id is missing or has the wrong type; the
    // quoted text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tvCodeArea = Utils.findRequiredViewAsType(source, R.id.tv_code_area, "field 'tvCodeArea'", TextView.class);
    target.tvCodeAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_code_area_num, "field 'tvCodeAreaNum'", TextView.class);
    target.edRetisterPhone = Utils.findRequiredViewAsType(source, R.id.ed_retister_phone, "field 'edRetisterPhone'", EditText.class);
    target.edRegisterCode = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'edRegisterCode'", EditText.class);
    // This id is both a bound field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_register_get_code, "field 'tvRegisterGetCode' and method 'onViewClick'");
    target.tvRegisterGetCode = Utils.castView(view, R.id.tv_register_get_code, "field 'tvRegisterGetCode'", TextView.class);
    viewRegisterGetCode = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.clRegisterOne = Utils.findRequiredViewAsType(source, R.id.cl_register_one, "field 'clRegisterOne'", ConstraintLayout.class);
    // The register button has no field and gets only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClick'");
    viewRegisterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code_area_num, "method 'onViewClick'");
    viewCodeAreaNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterOneActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCodeArea = null;
    target.tvCodeAreaNum = null;
    target.edRetisterPhone = null;
    target.edRegisterCode = null;
    target.tvRegisterGetCode = null;
    target.clRegisterOne = null;

    // Detaching the listeners drops the views' references to the activity through target.
    viewRegisterGetCode.setOnClickListener(null);
    viewRegisterGetCode = null;
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;
    viewCodeAreaNum.setOnClickListener(null);
    viewCodeAreaNum = null;
  }
}
