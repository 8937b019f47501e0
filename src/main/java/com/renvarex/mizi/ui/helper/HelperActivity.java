/*
 * Shows the help center in the shared web-view layout. initData sets the toolbar title and asks
 * HelperPresenter to load the help content. The presenter calls back showHelpContent with a bean
 * whose URL the WebView loads, and when a page finishes, its document title is copied into
 * tvTitle.
 */
package com.renvarex.mizi.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpWebViewActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.util.CommonUtils;

public class HelperActivity extends BaseMvpWebViewActivity implements HelperContract.HelperView {
  @BindView(R.id.toolBar) Toolbar toolBar;
  @BindView(R.id.tv_title) TextView tvTitle;

  @Override protected MvpPresenter createPresenter() {
    // Delegates to the protected factory so a subclass can supply another presenter. initData
    // casts the result to HelperPresenter, so a replacement must extend that class.
    return createHelperPresenter();
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, HelperActivity.class);
    activity.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_common_web_view;
  }

  @Override protected void initData() {
    setupToolbar(toolBar, getString(R.string.help_center), true);

    ((HelperPresenter) presenter).loadHelpCenter();
  }

  @Override protected void onPageLoaded(WebView view, String url) {
    super.onPageLoaded(view, url);

    // A null view or an unbound tvTitle skips the update, and a null page title passes through
    // nullToEmpty.
    if (view != null && tvTitle != null) {
      tvTitle.setText(CommonUtils.nullToEmpty(view.getTitle()));
    }
  }

  /**
   * This override does not call super, so whatever the base class does on progress changes does
   * not run here.
   */
  @Override protected void onWebProgressChanged(WebView view, ProgressBar progressBar) {

  }

  @Override public void showHelpContent(HelperBean helperBean) {
      // A null bean leaves the WebView unchanged, and a null URL goes through nullToEmpty before
      // loading.
      if (helperBean != null) {
          mWebView.loadUrl(CommonUtils.nullToEmpty(helperBean.getUrl()));
      }
  }

  protected HelperPresenter createHelperPresenter() {
    return new HelperPresenter();
  }
}
