/*
 * Refreshes the logged-in user's profile with an empty parameter map and, on success, stores the
 * returned LoginBean before showing it.
 */
package com.renvarex.mizi.ui.main.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.main.contract.LoginContract;

import java.util.HashMap;

public class UserInfoPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.Presenter {


    public void refreshUserInfo() {
        addDisposable(apiStores.refreshUserInfo(new HashMap<String, Object>())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<LoginBean>(mView, false) {
                    @Override
                    public void onNext(LoginBean data) {
                        super.onNext(data);
                        // The stored record is replaced and the static copy is set before
                        // showLogin runs, so both are already updated when the view is called.
                        LoginDao.deleteAndInsert(data);
                        LoginBean.setLoginBean(data);
                        mView.showLogin(data);
                    }
                })
        );
    }
}
