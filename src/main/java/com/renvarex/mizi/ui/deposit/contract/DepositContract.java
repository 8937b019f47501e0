/*
 * Declares the deposit screen's view callbacks for login, payment, payment status and help data,
 * plus a presenter type bound to that view.
 */
package com.renvarex.mizi.ui.deposit.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.PayBean;
import com.renvarex.mizi.model.bean.PayStatusBean;

public interface DepositContract {
    interface DepositView extends MvpView {
        /**
         * 显示登陆
         * @param loginBean 登录信息
         */
        void showLogin(LoginBean loginBean);

        /**
         * 显示支付
         * @param payBean 支付信息
         */
        void showPay(PayBean payBean);

        /**
         * 展示支付状态
         * @param payBean 支付状态
         */
        void showPayStatus(PayStatusBean payBean);

        /**
         * 展示帮助
         * @param helperBean 帮助信息
         */
        void showHelper(HelperBean helperBean);
    }

    /**
     * Adds nothing to MvpPresenter beyond fixing its view type to DepositView.
     */
    interface DepositPresenter extends MvpPresenter<DepositView> {

    }
}
