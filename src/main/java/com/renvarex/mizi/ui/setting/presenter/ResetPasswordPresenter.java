/*
 * Sends a caller-built map to the resetPsw endpoint and reports code 1 through onActionDone, or
 * shows the server message for any other code. The map is sent as given. No login fields are added
 * and nothing is hashed here, so the caller must supply every field the endpoint needs.
 */
package com.renvarex.mizi.ui.setting.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.ui.setting.contract.ActionContract;

import java.util.Map;

public class ResetPasswordPresenter extends BasePresenter<ActionContract.ActionView> implements ActionContract.ActionPresenterBase {

    public void resetPassword(Map<String, Object> params) {
        addDisposable(apiStores.resetPsw(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        // Raw subscriber, so this cast depends on resetPsw emitting
                        // CommonResponse.
                        handleResponse((CommonResponse) o);
                    }

                    public void handleResponse(CommonResponse response) {
                        super.onNext(response);
                        if (response.getCode() == 1) {
                            mView.onActionDone();
                        } else {
                            mView.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handled only by CommonSubscriber. The view gets no extra
                        // callback.
                        super.onError(e);
                    }
                }));
    }
}
