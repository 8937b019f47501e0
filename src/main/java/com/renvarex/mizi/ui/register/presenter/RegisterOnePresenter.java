/*
 * Sends the first registration step's requests and routes each reply to
 * RegisterOneContract.RegisterOneView. Each call schedules the API observable with
 * RxUtil.rxSchedulerHelper, subscribes a CommonSubscriber bound to the view and registers it with
 * addDisposable. A response code of 1 counts as success, and any other code shows the server
 * message.
 */
package com.renvarex.mizi.ui.register.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.RegisterOneBean;
import com.renvarex.mizi.ui.register.contract.RegisterOneContract;

import java.util.Map;

public class RegisterOnePresenter extends BasePresenter<RegisterOneContract.RegisterOneView> implements RegisterOneContract.Presenter {
    public void sendCode(Map<String, Object> postForm) {
        addDisposable(apiStores.getSendCode(postForm).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
            @Override
            public void onNext(CommonResponse commonResponse) {
                super.onNext(commonResponse);
                // Code 1 tells the view the code was sent; any other code resets the view's
                // countdown before showing the message.
                if (commonResponse.getCode() == 1) {
                    mView.showCodeSent();
                } else {
                    mView.resetCountdown();
                    mView.showToast(commonResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request also resets the countdown, after the base subscriber's own
                // error handling has run.
                mView.resetCountdown();
            }
        }));
    }

    public void checkAgent(Map<String, Object> postForm) {
        addDisposable(apiStores.checkAgent(postForm).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CommonResponse<RegisterOneBean>>(mView, true) {
            @Override
            public void onNext(CommonResponse<RegisterOneBean> commonResponse) {
                super.onNext(commonResponse);
                // Only a code-1 reply passes its data to showRegisterResult; onError below adds
                // nothing to the base handling.
                if (commonResponse.getCode() == 1) {
                    mView.showRegisterResult(commonResponse.getData());
                } else {

                    mView.showToast(commonResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }
}
