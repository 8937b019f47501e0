/*
 * Contract between the password-change screen and its presenter: the view learns when the SMS code
 * went out, when to stop the countdown, and when the reset succeeded.
 */
package com.renvarex.mizi.ui.setting.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;

/**
 * Changing the logged-in user's password with an SMS code.
 */
public interface ResetPasswordContract {
    interface ResetPasswordView extends MvpView {
        void showCodeSent();

        void stopCountDown();

        void onPasswordReset();
    }

    interface ResetPasswordPresenterBase extends MvpPresenter<ResetPasswordView> {
    }
}
