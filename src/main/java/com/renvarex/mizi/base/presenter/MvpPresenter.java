package com.renvarex.mizi.base.presenter;

public interface MvpPresenter<V extends MvpView> {

    /**
     * Called by the view when it creates its presenter; detachView() undoes it.
     */
    void attachView(V view);

    /**
     * Method that control the lifecycle of the view. It should be called in the view's
     * (Activity or Fragment) onDestroy() method
     */
    void detachView();
}
