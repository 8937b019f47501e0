package com.renvarex.mizi.http.subscriber;

import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.http.exception.ApiException;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber for requests made on behalf of a view. With showLoading the view's loading dialog
 * is shown from subscription until the request ends. Errors are shown as a toast and passed to
 * the view's showError, which logs out on ApiException codes 1000 and 1001.
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {
    private MvpView mView;
    private boolean showLoading;

    public CommonSubscriber(MvpView view) {
        this(view, true);
    }

    public CommonSubscriber(MvpView view, boolean showLoading) {
        this.mView = view;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        if (mView != null) {
            mView.onRequestStart();
            if (showLoading) {
                mView.showLoading();
            }
        }
        // Requests the items, so a synchronous source emits from here on.
        super.onStart();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (mView == null) {
            return;
        }
        if (e instanceof ApiException) {
            mView.showToast(e.getMessage());
        } else if (e instanceof IOException || e instanceof HttpException) {
            mView.showToast("网络连接错误");
        } else {
            mView.showToast("请求失败");
        }
        mView.showError(e);
    }

    @Override
    public void onComplete() {
        if (mView != null) {
            if (showLoading) {
                mView.hideLoading();
            }
            mView.onRequestComplete();
        }
    }
}
