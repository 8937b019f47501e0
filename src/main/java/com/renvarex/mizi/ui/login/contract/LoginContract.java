package com.renvarex.mizi.ui.login.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.WechatLoginBean;
import com.renvarex.mizi.model.bean.WechatLoginSendCodeBean;

/**
 * Login screen contract: results for login, WeChat login and its code-sending step, plus the
 * outcome of sending an SMS code and a WeChat account that is not bound yet.
 */
public interface LoginContract {

    interface Presenter extends MvpPresenter<LoginView> {

    }

    interface LoginView extends MvpView {

        void onWechatLogin(WechatLoginBean wechatLoginBean);

        void onWechatLoginSendCode(WechatLoginSendCodeBean bean);

        void onLogin(LoginBean loginBean);

        void showCodeSent();

        void stopCountDown();

        void onWechatNotBound();

    }

}
