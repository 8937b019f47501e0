package com.renvarex.mizi.ui.user.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.LoginBean;

/**
 * @Package: com.renvarex.mizi.ui.user.contract
 */
public interface UserInfoContract {
    /**
     * View side of the user info screen: loading state, login result, retry count, and an empty
     * placeholder toggled by showEmpty and hideEmpty.
     */
    interface UserInfoView extends MvpView {

        void setLoading(boolean isLoading);

        void onLoginSuccess(LoginBean loginResult);

        void showRetryCount(int retryCount);

        void showEmpty();

        void hideEmpty();
    }

    interface Presenter extends MvpPresenter<UserInfoView> {

    }
}
