/*
 * Binds LoginActivity's layout to the activity. The constructor looks up each view by resource id
 * in the given source, writes the typed views into the activity's fields, and attaches click
 * listeners to nineteen views, all of which forward to the activity's single onClick(View). The
 * binding keeps its own references to those clickable views so that unbind can detach the
 * listeners later. The expected order is to construct once after the layout exists and then unbind
 * exactly once: a second unbind throws, and the activity's bound fields are null after the first.
 */
package com.renvarex.mizi.ui.login.activity;

import android.support.constraint.ConstraintLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

/**
 * Implements Unbinder so the owner can release every view reference and listener with one call;
 * the binding holds the activity strongly until unbind clears target.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as its already-cleared
   * marker.
   */
  private LoginActivity target;

  /**
   * Each View field below holds one clickable view only so that unbind can remove its listener;
   * none of them is read for any other purpose.
   */
  private View homeWechatLoginView;

  private View wechatCodeSendView;

  private View codeSendView;

  private View checkPasswordView;

  private View registerView;

  private View phoneLoginView;

  private View backView;

  private View register2View;

  private View changePasswordView;

  private View changeCodeView;

  private View loginView;

  private View completeWechatBackView;

  private View wechatLoginBackView;

  private View affirmView;

  private View wechatAreaNumView;

  private View codeAreaNumView;

  private View passwordAreaNumView;

  private View forgetPasswordView;

  private View nowBindView;

  /**
   * Every lookup here is required: if an id is absent from source, or a view is not of the
   * requested class, the ButterKnife helper throws IllegalStateException naming the field from the
   * description string, so construction stops part way with the earlier fields already set on
   * target.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings fetch and cast in one step with findRequiredViewAsType; they get no
    // listener, so this class keeps no field of its own for them.
    target.loginBgVideoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'loginBgVideoView'", SurfaceView.class);
    target.clLoginHome = Utils.findRequiredViewAsType(source, R.id.cl_login_home, "field 'clLoginHome'", ConstraintLayout.class);
    target.clLoginPhone = Utils.findRequiredViewAsType(source, R.id.cl_login_phone, "field 'clLoginPhone'", ConstraintLayout.class);
    target.llPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_phone_code, "field 'llPhoneCode'", LinearLayout.class);
    target.llPhonePassword = Utils.findRequiredViewAsType(source, R.id.ll_phone_password, "field 'llPhonePassword'", LinearLayout.class);
    target.clCompleteWechat = Utils.findRequiredViewAsType(source, R.id.cl_complete_wechat, "field 'clCompleteWechat'", ConstraintLayout.class);
    target.clWechatLogin = Utils.findRequiredViewAsType(source, R.id.cl_wechat_login, "field 'clWechatLogin'", ConstraintLayout.class);
    // A view that is both a field and a click source is fetched untyped first, so the same View
    // can be cast into the activity field, stored here for unbind and given a listener; the
    // description names both uses so a failed lookup reports each.
    view = Utils.findRequiredView(source, R.id.ll_home_wechat_login, "field 'llHomeWechatLogin' and method 'onClick'");
    target.llHomeWechatLogin = Utils.castView(view, R.id.ll_home_wechat_login, "field 'llHomeWechatLogin'", LinearLayout.class);
    homeWechatLoginView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being debounced, then calls doClick, which guards the handler against rapid double
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nineteen listeners call the same target.onClick, so the activity must tell the
        // sources apart by the View argument; a new clickable view also needs handling there.
        target.onClick(v);
      }
    });
    target.tvPasswordArea = Utils.findRequiredViewAsType(source, R.id.tv_password_area, "field 'tvPasswordArea'", TextView.class);
    target.tvPasswordAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_password_area_num, "field 'tvPasswordAreaNum'", TextView.class);
    target.tvCodeArea = Utils.findRequiredViewAsType(source, R.id.tv_code_area, "field 'tvCodeArea'", TextView.class);
    target.tvCodeAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_code_area_num, "field 'tvCodeAreaNum'", TextView.class);
    target.tvWechatArea = Utils.findRequiredViewAsType(source, R.id.tv_wechat_area, "field 'tvWechatArea'", TextView.class);
    target.tvWechatAreaNum = Utils.findRequiredViewAsType(source, R.id.tv_wechat_area_num, "field 'tvWechatAreaNum'", TextView.class);
    target.edWechatPhone = Utils.findRequiredViewAsType(source, R.id.ed_wechat_phone, "field 'edWechatPhone'", EditText.class);
    target.edLoginPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_phone, "field 'edLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_code_send, "field 'tvWechatCodeSend' and method 'onClick'");
    target.tvWechatCodeSend = Utils.castView(view, R.id.tv_wechat_code_send, "field 'tvWechatCodeSend'", TextView.class);
    wechatCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_send, "field 'tvCodeSend' and method 'onClick'");
    target.tvCodeSend = Utils.castView(view, R.id.tv_code_send, "field 'tvCodeSend'", TextView.class);
    codeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edLoginCode = Utils.findRequiredViewAsType(source, R.id.ed_login_code, "field 'edLoginCode'", EditText.class);
    target.edLoginPasswordPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_password_phone, "field 'edLoginPasswordPhone'", EditText.class);
    target.edLoginPassword = Utils.findRequiredViewAsType(source, R.id.ed_login_password, "field 'edLoginPassword'", EditText.class);
    target.etCompleteWechat = Utils.findRequiredViewAsType(source, R.id.et_complete_wechat, "field 'etCompleteWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_check_password, "field 'ivCheckPassword' and method 'onClick'");
    target.ivCheckPassword = Utils.castView(view, R.id.iv_check_password, "field 'ivCheckPassword'", ImageView.class);
    checkPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edWechatLoginCode = Utils.findRequiredViewAsType(source, R.id.ed_wechat_login_code, "field 'edWechatLoginCode'", EditText.class);
    target.edWechatLoginWechat = Utils.findRequiredViewAsType(source, R.id.ed_wechat_login_wechat, "field 'edWechatLoginWechat'", EditText.class);
    target.clPhoneLogin = Utils.findRequiredViewAsType(source, R.id.cl_phone_login, "field 'clPhoneLogin'", ConstraintLayout.class);
    // From here on the clickable views have no activity field: the description lists only the
    // method, and the view is kept only in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_login, "method 'onClick'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register2, "method 'onClick'");
    register2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_code, "method 'onClick'");
    changeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_complete_wechat_back, "method 'onClick'");
    completeWechatBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login_back, "method 'onClick'");
    wechatLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_affirm, "method 'onClick'");
    affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_area_num, "method 'onClick'");
    wechatAreaNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code_area_num, "method 'onClick'");
    codeAreaNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_area_num, "method 'onClick'");
    passwordAreaNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last listener; after this point every one of the nineteen stored views is non-null, which
    // unbind relies on because it calls setOnClickListener on each without a null check.
    view = Utils.findRequiredView(source, R.id.btn_now_bind, "method 'onClick'");
    nowBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: clears the activity's bound fields, then detaches and drops each
   * listener this binding installed.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice; the local copy
    // lets the rest of the method keep using the activity after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the per-view work means that even if a later step throws, a
    // repeated call fails fast instead of running the cleanup again.
    this.target = null;

    // All twenty-six activity view fields set in the constructor are nulled, so the activity no
    // longer references the view hierarchy after unbind.
    target.loginBgVideoView = null;
    target.clLoginHome = null;
    target.clLoginPhone = null;
    target.llPhoneCode = null;
    target.llPhonePassword = null;
    target.clCompleteWechat = null;
    target.clWechatLogin = null;
    target.llHomeWechatLogin = null;
    target.tvPasswordArea = null;
    target.tvPasswordAreaNum = null;
    target.tvCodeArea = null;
    target.tvCodeAreaNum = null;
    target.tvWechatArea = null;
    target.tvWechatAreaNum = null;
    target.edWechatPhone = null;
    target.edLoginPhone = null;
    target.tvWechatCodeSend = null;
    target.tvCodeSend = null;
    target.edLoginCode = null;
    target.edLoginPasswordPhone = null;
    target.edLoginPassword = null;
    target.etCompleteWechat = null;
    target.ivCheckPassword = null;
    target.edWechatLoginCode = null;
    target.edWechatLoginWechat = null;
    target.clPhoneLogin = null;

    // Each stored view gets a null listener before the reference is dropped, because the anonymous
    // listeners capture target and would otherwise keep the activity reachable from the view.
    homeWechatLoginView.setOnClickListener(null);
    homeWechatLoginView = null;
    wechatCodeSendView.setOnClickListener(null);
    wechatCodeSendView = null;
    codeSendView.setOnClickListener(null);
    codeSendView = null;
    checkPasswordView.setOnClickListener(null);
    checkPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    backView.setOnClickListener(null);
    backView = null;
    register2View.setOnClickListener(null);
    register2View = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    changeCodeView.setOnClickListener(null);
    changeCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    completeWechatBackView.setOnClickListener(null);
    completeWechatBackView = null;
    wechatLoginBackView.setOnClickListener(null);
    wechatLoginBackView = null;
    affirmView.setOnClickListener(null);
    affirmView = null;
    wechatAreaNumView.setOnClickListener(null);
    wechatAreaNumView = null;
    codeAreaNumView.setOnClickListener(null);
    codeAreaNumView = null;
    passwordAreaNumView.setOnClickListener(null);
    passwordAreaNumView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    nowBindView.setOnClickListener(null);
    nowBindView = null;
  }
}
