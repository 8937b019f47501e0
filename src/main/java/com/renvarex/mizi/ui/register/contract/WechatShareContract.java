/*
 * Defines the MVP contract RegisterThreeActivity implements: the presenter supplies WeChat share
 * data or asks the view to reopen the second registration step.
 */
package com.renvarex.mizi.ui.register.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.WechatShareBean;

public interface WechatShareContract {
    interface WechatShareView extends MvpView{

        /**
         * 分享到微信
         */
        void showWechatShare(WechatShareBean bean);

        /**
         * 重新填写注册信息
         */
        void openRegisterTwo();
    }

    /**
     * Declares no methods beyond MvpPresenter bound to WechatShareView.
     */
    interface Presenter extends MvpPresenter<WechatShareView> {

    }

}
