/*
 * Adds presenter handling to BaseActivity. initPresenter, called from onCreate, asks the subclass
 * for a presenter and attaches this activity as its view, and onDestroy detaches it before the
 * base teardown runs.
 */
package com.renvarex.mizi.base.activity;

import com.renvarex.mizi.base.presenter.MvpPresenter;

/**
 * mvp activity
 */

public abstract class BaseMvpActivity<T extends MvpPresenter> extends BaseActivity {
    protected T presenter;

    @Override
    protected void initPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * you must return a type of presenter
     */
    protected abstract T createPresenter();
}
