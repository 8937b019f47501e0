/*
 * Handles a password change for the logged-in user. Both requests read mobile and telcode from
 * LoginBean.getInstance() instead of parameters, so that singleton must already hold the user's
 * details. sendVerificationCode asks for an SMS code. resetPassword sends the new password's MD5
 * hash together with that code. Code 1 leads to the success callback, and anything else shows the
 * server message.
 */
package com.renvarex.mizi.ui.setting.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.setting.contract.ResetPasswordContract;
import com.renvarex.mizi.util.WechatPayHelper;

import java.util.Map;

public class PasswordPresenter extends BasePresenter<ResetPasswordContract.ResetPasswordView> implements ResetPasswordContract.ResetPasswordPresenterBase {


    /**
     * The countdown is stopped on a non-1 reply and on an error, so it ends whichever way the
     * request fails.
     */
    public void sendVerificationCode() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("mobile", LoginBean.getInstance().getUsername());
        map.put("telcode", LoginBean.getInstance().getTelcode());
        addDisposable(apiStores.getSendCode(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        // Raw subscriber, so this cast depends on getSendCode emitting
                        // CommonResponse.
                        handleResponse((CommonResponse) o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {
                            //验证码发送成功
                            mView.showCodeSent();
                        } else {
                            //验证码发送失败
                            mView.stopCountDown();
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopCountDown();
                    }
                }));
    }

    public void resetPassword(String newPassword, String verificationCode) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("mobile", LoginBean.getInstance().getUsername());
        map.put("telcode", LoginBean.getInstance().getTelcode());
        // The server receives the MD5 hash from WechatPayHelper.md5, not the typed password.
        map.put("password", WechatPayHelper.md5(newPassword));
        // The code is sent exactly as the caller passes it. No trimming or length check is done
        // here.
        map.put("sms_code", verificationCode);
        addDisposable(apiStores.resetPsw(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonResponse) o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {
                            //重设密码成功
                            mView.onPasswordReset();
                        } else {
                            // On failure only the message is shown, and onPasswordReset is not
                            // called.
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
