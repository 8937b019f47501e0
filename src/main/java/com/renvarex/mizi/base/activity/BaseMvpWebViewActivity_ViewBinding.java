/*
 * Fills BaseMvpWebViewActivity's WebView and ProgressBar fields from the given root view, failing
 * at once if either id is missing or has the wrong type. unbind nulls both fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.renvarex.mizi.base.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class BaseMvpWebViewActivity_ViewBinding implements Unbinder {
  private BaseMvpWebViewActivity target;

  public BaseMvpWebViewActivity_ViewBinding(BaseMvpWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_webView, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseMvpWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
  }
}
