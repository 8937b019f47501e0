package com.renvarex.mizi.base.activity;

/**
 * The same web-view activity as BaseWebViewActivity, under the name its subclasses and
 * BaseMvpWebViewActivity_ViewBinding use.
 */
public abstract class BaseMvpWebViewActivity extends BaseWebViewActivity {
}
