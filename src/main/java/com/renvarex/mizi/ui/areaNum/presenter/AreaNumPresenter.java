/*
 * Requests the area-code list with the caller's parameters, applies the shared scheduler
 * transformer and passes the returned data list to the view's showAreaNums. The subscription is
 * registered through addDisposable.
 */
package com.renvarex.mizi.ui.areaNum.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.ui.areaNum.contract.AreaNumContract;

import java.util.List;
import java.util.Map;

public class AreaNumPresenter extends BasePresenter<AreaNumContract.AreaNumView> implements AreaNumContract.Presenter {
    public void loadAreaNum(Map<String, Object> params) {
        addDisposable(apiStores.getAreaNum(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber(mView, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonResponse<List<AreaNumBean>>) o);
                    }

                    // super.onNext gives CommonSubscriber's own handling the response before its
                    // data goes to the view. The unchecked cast in onNext assumes the API emits a
                    // response holding a list of AreaNumBean.
                    void handleResponse(CommonResponse<List<AreaNumBean>> response) {
                        super.onNext(response);
                        AreaNumPresenter.this.mView.showAreaNums(response.getData());
                    }
                }));
    }
}
