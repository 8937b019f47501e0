/*
 * Drives the points screen with two independent requests. One fetches the user's points and passes
 * them to showMinePoints, and the other fetches sharing data for the app and passes it to
 * showWechatShare. Both use the scheduler helper followed by handleResult, and both register their
 * subscriptions with addDisposable. Neither method takes parameters or keeps state, so they can
 * run in any order.
 */
package com.renvarex.mizi.ui.main.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.main.contract.MinePointsContract;

public class PointsPresenter extends BasePresenter<MinePointsContract.MinePointsView> implements MinePointsContract.Presenter {

    public void loadPoints() {
        addDisposable(apiStores.minePoints()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<MinePointsBean>(mView, false) {
                    @Override
                    public void onNext(MinePointsBean data) {
                        super.onNext(data);
                        mView.showMinePoints(data);
                    }
                })
        );
    }

    public void shareApp() {
        addDisposable(apiStores.shareApp()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<WechatShareBean>(mView, true) {
                    @Override
                    public void onNext(WechatShareBean data) {
                        super.onNext(data);
                        mView.showWechatShare(data);
                    }
                })
        );
    }

}
