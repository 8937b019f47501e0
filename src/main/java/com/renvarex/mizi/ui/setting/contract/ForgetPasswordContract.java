package com.renvarex.mizi.ui.setting.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;

/**
 * Forgotten password: the account is checked before a code is sent, and the code before the
 * password can be reset.
 */
public interface ForgetPasswordContract {
    interface ForgetPasswordView extends MvpView {
        void showCodeSent();

        void stopCountDown();

        void requestVerifyCode();

        void goToResetPassword();
    }

    interface ForgetPasswordPresenterBase extends MvpPresenter<ForgetPasswordView> {
    }
}
