/*
 * Defines the first step's MVP contract: the presenter reports that a code was sent, ends the
 * countdown early, and delivers the status bean that decides the next screen.
 */
package com.renvarex.mizi.ui.register.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.RegisterOneBean;

public interface RegisterOneContract {
    interface RegisterOneView extends MvpView{
        /**
         * 显示发送验证码成功
         */
        void showCodeSent();

        /**
         * 重置倒计时
         */
        void resetCountdown();

        /**
         * 显示注册结果
         */
        void showRegisterResult(RegisterOneBean bean);
    }

    /**
     * Adds no methods beyond MvpPresenter bound to RegisterOneView.
     */
    interface Presenter extends MvpPresenter<RegisterOneView> {

    }

}
