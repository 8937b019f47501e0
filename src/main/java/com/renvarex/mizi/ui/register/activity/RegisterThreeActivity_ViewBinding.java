/*
 * Binds RegisterThreeActivity's fields and clicks to the inflated layout. The constructor looks up
 * each required view by id, assigns it to the activity, and forwards clicks on the reapply link
 * and the WeChat button to onViewClick through debouncing listeners. It keeps both clicked views
 * so unbind can detach them. unbind nulls every bound field and can run only once.
 */
package com.renvarex.mizi.ui.register.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class RegisterThreeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a second call.
   */
  private RegisterThreeActivity target;

  /**
   * Kept only so unbind can remove the click listener, like the field below.
   */
  private View viewRegisterAgainWrite;

  private View viewWechatSendSuper;

  public RegisterThreeActivity_ViewBinding(final RegisterThreeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.ivRetisterSuccess = Utils.findRequiredViewAsType(source, R.id.iv_retister_success, "field 'ivRetisterSuccess'", ImageView.class);
    target.tvRegisterSuccess = Utils.findRequiredViewAsType(source, R.id.tv_register_success, "field 'tvRegisterSuccess'", TextView.class);
    target.tvRegisterDetail = Utils.findRequiredViewAsType(source, R.id.tv_register_detail, "field 'tvRegisterDetail'", TextView.class);
    // Both click targets are also fields, so each is found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_register_again_write, "field 'tvRegisterAgainWrite' and method 'onViewClick'");
    target.tvRegisterAgainWrite = Utils.castView(view, R.id.tv_register_again_write, "field 'tvRegisterAgainWrite'", TextView.class);
    viewRegisterAgainWrite = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat_send_super, "field 'btnWechatSendSuper' and method 'onViewClick'");
    target.btnWechatSendSuper = Utils.castView(view, R.id.btn_wechat_send_super, "field 'btnWechatSendSuper'", TextView.class);
    viewWechatSendSuper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The root layout is bound without a listener; the activity attaches its own touch listener.
    target.clRegisterThree = Utils.findRequiredViewAsType(source, R.id.cl_register_three, "field 'clRegisterThree'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RegisterThreeActivity target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivRetisterSuccess = null;
    target.tvRegisterSuccess = null;
    target.tvRegisterDetail = null;
    target.tvRegisterAgainWrite = null;
    target.btnWechatSendSuper = null;
    target.clRegisterThree = null;

    // Removing listeners drops the views' hold on the activity.
    viewRegisterAgainWrite.setOnClickListener(null);
    viewRegisterAgainWrite = null;
    viewWechatSendSuper.setOnClickListener(null);
    viewWechatSendSuper = null;
  }
}
