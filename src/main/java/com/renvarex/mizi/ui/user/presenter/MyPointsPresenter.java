/*
 * Fetches the user's points summary and integral list for the points screen and passes each result
 * to the view. Both requests go through the shared scheduler transformer and the result-unwrapping
 * transformer, and each subscription is registered with addDisposable. The summary request passes
 * false as the second CommonSubscriber argument and the list request passes true.
 */
package com.renvarex.mizi.ui.user.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.MyIntegralBean;
import com.renvarex.mizi.ui.user.contract.MinePointsContract;

import java.util.List;

public class MyPointsPresenter extends BasePresenter<MinePointsContract.MinePointsView> implements MinePointsContract.Presenter {

    public void loadMinePoints() {
        addDisposable(apiStores.minePoints().compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber(mView, false) {
                    @Override
                    public void onNext(Object o) {
                        // The raw CommonSubscriber delivers Object, so this cast is where a
                        // payload of another type would fail.
                        handlePoints((MinePointsBean) o);
                    }

                    public void handlePoints(MinePointsBean points) {
                        // The base onNext runs before the view receives the summary.
                        super.onNext(points);
                        MyPointsPresenter.this.mView.showPoints(points);
                    }
                }));
    }

    public void loadMyIntegral() {
        addDisposable(apiStores.getMyIntegral().compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<MyIntegralBean>>(mView, true) {
                    @Override
                    public void onNext(List<MyIntegralBean> records) {
                        // The base onNext runs before the records reach the view, as it does for
                        // the summary request.
                        super.onNext(records);
                        MyPointsPresenter.this.mView.showIntegralList(records);
                    }
                }));
    }
}
