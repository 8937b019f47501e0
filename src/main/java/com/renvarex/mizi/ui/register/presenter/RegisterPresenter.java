/*
 * Runs the second registration step's two requests, register and loadProtocol, for a
 * RegisterSuccessContract view. Both follow the same path: schedule with RxUtil.rxSchedulerHelper,
 * subscribe a CommonSubscriber tied to the view and track it with addDisposable. On code 1 the
 * data goes to the view; otherwise the server message is shown. Neither request overrides onError,
 * so failures get only the base subscriber's handling.
 */
package com.renvarex.mizi.ui.register.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.RegisterSuccessBean;
import com.renvarex.mizi.ui.register.contract.RegisterSuccessContract;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterSuccessContract.RegisterSuccessView> implements RegisterSuccessContract.Presenter {


    public void register(Map<String, Object> postForm) {
        addDisposable(apiStores.register(postForm).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CommonResponse<RegisterSuccessBean>>(mView,true) {
            @Override
            public void onNext(CommonResponse<RegisterSuccessBean> commonResponse) {
                super.onNext(commonResponse);
                // A code-1 reply hands the data to showRegisterSuccess, which opens the third
                // step.
                if(commonResponse.getCode()==1){
                    mView.showRegisterSuccess(commonResponse.getData());
                }else {
                    mView.showToast(commonResponse.getMsg());
                }
            }
        }));
    }

    public void loadProtocol(Map<String, Object> postForm) {
        addDisposable(apiStores.getProtocolNoLogin(postForm).compose(RxUtil.rxSchedulerHelper()).subscribeWith(new CommonSubscriber<CommonResponse<HelperBean>>(mView,true) {
            @Override
            public void onNext(CommonResponse<HelperBean> commonResponse) {
                super.onNext(commonResponse);
                // If this request fails or returns another code, showHelper is never called and
                // RegisterTwoActivity's protocol link stays inert.
                if(commonResponse.getCode()==1){
                    mView.showHelper(commonResponse.getData());
                }else {
                    mView.showToast(commonResponse.getMsg());
                }
            }
        }));
    }
}
