/*
 * Handles share-related requests for a WechatShareContract view: loading proxy share data and
 * submitting a change application. Each call schedules the API observable through
 * RxUtil.rxSchedulerHelper, subscribes a CommonSubscriber bound to the view and keeps it with
 * addDisposable. A code of 1 passes control to the view, and any other code shows the server
 * message.
 */
package com.renvarex.mizi.ui.register.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.register.contract.WechatShareContract;

import java.util.Map;

public class RegisterSharePresenter extends BasePresenter<WechatShareContract.WechatShareView> implements WechatShareContract.Presenter {
    public void loadProxyShare(Map<String, Object> postForm) {

        addDisposable(apiStores.getProxyShare(postForm).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CommonResponse<WechatShareBean>>(mView, true) {
            @Override
            public void onNext(CommonResponse<WechatShareBean> commonResponse) {
                super.onNext(commonResponse);
                // A code-1 reply passes its data to showWechatShare.
                if (commonResponse.getCode() == 1) {
                    mView.showWechatShare(commonResponse.getData());
                } else {
                    mView.showToast(commonResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // This only delegates, so a failed request gets the base subscriber's handling and
                // the view receives neither callback.
                super.onError(e);
            }
        }));
    }

    public void changeApply(Map<String, Object> postForm) {

        addDisposable(apiStores.changeApply(postForm).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
            @Override
            public void onNext(CommonResponse commonResponse) {
                super.onNext(commonResponse);
                // The reply body is not read; code 1 alone makes the view open the second
                // registration step.
                if (commonResponse.getCode() == 1) {
                    mView.openRegisterTwo();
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
