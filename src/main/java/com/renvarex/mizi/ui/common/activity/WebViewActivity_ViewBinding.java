/*
 * Wires WebViewActivity's tvTitle and toolBar to views found in the source view after the base
 * class binds its own, and clears them again on unbind.
 */
package com.renvarex.mizi.ui.common.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseWebViewActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseWebViewActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;

    super.unbind();
  }
}
