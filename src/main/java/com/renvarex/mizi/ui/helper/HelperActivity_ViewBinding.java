/*
 * Binds and releases HelperActivity's title and toolbar views on top of the base web-view binding.
 * The base binding runs first in the constructor and last in unbind.
 */
package com.renvarex.mizi.ui.helper;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpWebViewActivity_ViewBinding;

public class HelperActivity_ViewBinding extends BaseMvpWebViewActivity_ViewBinding {
  private HelperActivity activity;

  public HelperActivity_ViewBinding(HelperActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given type.
    activity.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.toolBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override public void unbind() {
    HelperActivity activity = this.activity;
    // A second unbind throws, because the first one nulls the stored activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tvTitle = null;
    activity.toolBar = null;
    super.unbind();
  }
}
