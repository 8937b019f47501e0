package com.renvarex.mizi.ui.login.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.WechatLoginBean;
import com.renvarex.mizi.model.bean.WechatLoginSendCodeBean;

/**
 * Login screen contract: results for login, WeChat login and its code-sending step, plus three
 * separate WeChat failures.
 */
public interface LoginContract {

    interface LoginPresenterView extends MvpPresenter<LoginView> {

    }

    interface LoginView extends MvpView {

        void onWechatLogin(WechatLoginBean wechatLoginBean);

        void onWechatLoginSendCode(WechatLoginSendCodeBean bean);

        void onLogin(LoginBean loginBean);

        /**
         * Cancel, error and not-installed come as separate callbacks, so the view can handle each
         * one on its own.
         */
        void onWechatAuthCancel();

        void onWechatAuthError();

        void onWechatNotInstalled();

    }

}
