/*
 * Callbacks a presenter uses to report request start, loading, completion and errors to its
 * screen.
 */
package com.renvarex.mizi.base.presenter;

public interface MvpView {
    void showToast(String message);

    void showError(Throwable error);

    void onRequestComplete();

    void showLoading();

    void hideLoading();

    void onRequestStart();
}
