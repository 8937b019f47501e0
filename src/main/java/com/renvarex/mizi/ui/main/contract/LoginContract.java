/*
 * Binds a login presenter to its view, which receives the outcome of a login as a single
 * LoginBean.
 */
package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.LoginBean;

public interface LoginContract {
    interface Presenter extends MvpPresenter<LoginView> { }

    interface LoginView extends MvpView {
        void showLogin(LoginBean loginBean);
    }
}
