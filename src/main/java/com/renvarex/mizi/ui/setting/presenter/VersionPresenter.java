/*
 * Asks the server for version status and passes the result straight to the view. After
 * RxUtil.handleResult the stream carries VersionBean rather than a CommonResponse, so onNext has
 * no response code to check. Whatever that transformer does with a failed reply happens before
 * this subscriber.
 */
package com.renvarex.mizi.ui.setting.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.ui.setting.contract.VersionContract;

import java.util.Map;

public class VersionPresenter extends BasePresenter<VersionContract.VersionView> implements VersionContract.VersionPresenterBase {

    public void checkVersion(Map<String, Object> params) {
        addDisposable(apiStores.versionStatus(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<VersionBean>(mView, true) {
                    @Override
                    public void onNext(VersionBean object) {
                        handleVersion(object);
                    }

                    public void handleVersion(VersionBean bean) {
                        // CommonSubscriber's onNext runs first, then the bean is handed to the
                        // view unchanged.
                        super.onNext(bean);
                        mView.showVersion(bean);
                    }
                }
                ));
    }
}
