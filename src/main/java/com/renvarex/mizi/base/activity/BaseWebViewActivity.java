package com.renvarex.mizi.base.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvarex.mizi.base.presenter.MvpPresenter;

/**
 * MVP activity around a WebView (wv_webView) and its progress bar (pb_progressBar). The page
 * loads inside the WebView with JavaScript on; the bar shows the load progress and hides at 100.
 */
public abstract class BaseWebViewActivity extends BaseMvpActivity<MvpPresenter> {
    protected WebView mWebView;
    protected ProgressBar progressBar;

    @Override
    protected void initViews() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                onWebProgressChanged(view, progressBar);
            }
        });
        // Subclasses add their JavaScript interfaces here, before initData() loads a page.
        initWebView(mWebView, progressBar);
        initData();
    }

    protected void initWebView(WebView webView, ProgressBar progressBar) {
    }

    /**
     * Runs last in initViews(), with the WebView ready: set up the screen and load the page.
     */
    protected abstract void initData();

    protected void onPageLoaded(WebView view, String url) {
    }

    protected void onWebProgressChanged(WebView view, ProgressBar progressBar) {
    }
}
