/*
 * Base presenter holding the attached view, an ApiStores service and the presenter's
 * subscriptions. attachView stores the view and builds the service from ApiClient's Retrofit
 * instance. detachView drops the view and clears every disposable added through addDisposable, so
 * those subscriptions stop calling back.
 */
package com.renvarex.mizi.base.presenter;

import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.http.ApiStores;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * super presenter
 */

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V                   mView;
    protected ApiStores           apiStores;
    protected CompositeDisposable disposables;

    protected void clearDisposables() {
        if (this.disposables != null) {
            this.disposables.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    @Override
    public void attachView(V mvpView) {
        this.mView = mvpView;
        apiStores = ApiClient.retrofit().create(ApiStores.class);
    }

    @Override
    public void detachView() {
        mView = null;
        // clear() rather than dispose() keeps the container usable if the presenter is attached
        // again.
        clearDisposables();
    }

}
