/*
 * Turns on SimpleFragment's lazy loading, so loadData waits until the fragment is visible.
 */
package com.renvarex.mizi.base.fragment;

import com.renvarex.mizi.base.presenter.MvpPresenter;

/**
 * 使用懒加载的Fragment
 */
public abstract class LazyLoadFragment<T extends MvpPresenter> extends BaseFragment<T> {

    public LazyLoadFragment() {
        this.lazyEnabled = true;
    }
}
