/*
 * Defines an MVP contract where the presenter hands its view a registration-success bean and a
 * helper bean; the presenter side adds nothing beyond MvpPresenter.
 */
package com.renvarex.mizi.ui.register.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.RegisterSuccessBean;

public interface RegisterSuccessContract {
    interface RegisterSuccessView extends MvpView{
        void showRegisterSuccess(RegisterSuccessBean bean);
        void showHelper(HelperBean helperBean);
    }

    interface Presenter extends MvpPresenter<RegisterSuccessView> {

    }

}
