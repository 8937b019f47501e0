/*
 * Connects GuideActivity's annotated fields and click handler to views found under the given root,
 * and undoes that on unbind. The constructor looks up each required view by id and type. It keeps
 * the login button's view so its listener can be removed later, and sends its clicks through a
 * debouncing listener to toLogin. unbind clears the target's fields and that listener; a second
 * call throws.
 */
package com.renvarex.mizi.ui.welcome.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept only so unbind can detach the button's click listener.
   */
  private View viewBtnToLogin;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpLogin = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'vpLogin'", ViewPager.class);
    target.viewIndexFirst = Utils.findRequiredViewAsType(source, R.id.view_index_first, "field 'viewIndexFirst'", LinearLayout.class);
    target.viewIndexSecond = Utils.findRequiredViewAsType(source, R.id.view_index_second, "field 'viewIndexSecond'", LinearLayout.class);
    target.viewIndexThird = Utils.findRequiredViewAsType(source, R.id.view_index_third, "field 'viewIndexThird'", LinearLayout.class);
    // Looked up as a plain View first because it serves both the field and the click binding. The
    // description string names both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_to_login, "field 'btnToLogin' and method 'toLogin'");
    target.btnToLogin = Utils.castView(view, R.id.btn_to_login, "field 'btnToLogin'", TextView.class);
    viewBtnToLogin = view;
    // The debouncing listener filters rapid repeat clicks before it calls toLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toLogin(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Setting target to null first makes any later unbind fail here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpLogin = null;
    target.viewIndexFirst = null;
    target.viewIndexSecond = null;
    target.viewIndexThird = null;
    target.btnToLogin = null;

    viewBtnToLogin.setOnClickListener(null);
    viewBtnToLogin = null;
  }
}
