/*
 * Runs the three account-recovery requests through apiStores and turns each reply's code into a
 * view callback. Code 1 moves the flow forward and any other code shows the server's message. Each
 * request passes through RxUtil.rxSchedulerHelper and is registered with addDisposable. Each
 * subscriber hands the response to CommonSubscriber's onNext before branching. Only the send-code
 * path touches the view's countdown, stopping it on a failed reply and on an error, so the
 * countdown ends whichever way the request fails.
 */
package com.renvarex.mizi.ui.setting.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.ui.setting.contract.ForgetPasswordContract;

import java.util.Map;

/**
 * 描述：账号与安全presenter
 * 包名：com.renvarex.mizi.ui.setting.presenter
 */

public class AccountPresenter extends BasePresenter<ForgetPasswordContract.ForgetPasswordView> implements ForgetPasswordContract.ForgetPasswordPresenterBase {


    /**
     * Asks the server to send a verification code for the account described by params. Code 1
     * triggers showCodeSent, and any other outcome stops the countdown.
     */
    public void sendCode(Map<String, Object> params) {
        addDisposable(apiStores.getSendCode(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so onNext receives Object and the cast depends on
                        // getSendCode emitting CommonResponse. Any other type throws
                        // ClassCastException here.
                        handleResponse((CommonResponse) o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {//发送验证码成功
                            mView.showCodeSent();
                        } else {//发送验证码失败
                            mView.stopCountDown();
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The countdown must also stop on a network or parse error, not only on a
                        // non-1 reply.
                        mView.stopCountDown();
                    }
                }));
    }

    /**
     * Checks that the account in params exists. Code 1 makes the view request a verification code,
     * and any other code only shows the server message, so the flow stops there.
     */
    public void checkUser(Map<String, Object> params) {
        addDisposable(apiStores.checkUser(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonResponse) o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {//用户名存在
                            mView.requestVerifyCode();
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 验证验证码是否正确
     */
    public void checkSendCode(Map<String, Object> params) {
        // Code 1 means the entered code matched and the view moves on to reset the password. Any
        // other code leaves the user on the current screen with the server message.
        addDisposable(apiStores.checkSendCode(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonResponse) o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {//验证码正确，可以重设密码
                            mView.goToResetPassword();
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to CommonSubscriber. No view method is called here.
                        super.onError(e);
                    }
                }));
    }
}
