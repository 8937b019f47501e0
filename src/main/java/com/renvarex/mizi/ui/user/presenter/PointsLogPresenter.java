/*
 * Loads the points summary and a paged points log for the points-record screen. refresh resets the
 * page and loadMore advances it, and both then call loadIntegralLog. That method sends the current
 * page with a fixed size of 10 and passes the returned PagerBean to the view. pageIndex is the
 * state these calls share, and a failed log request steps it back when it is above 1.
 */
package com.renvarex.mizi.ui.user.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.IntegralLogBean;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.ui.user.contract.PointsRecordContract;

import java.util.Map;

public class PointsLogPresenter extends BasePresenter<PointsRecordContract.PointsRecordView> implements PointsRecordContract.Presenter {
    /**
     * A 1-based page number that starts at 0. If loadMore runs before refresh, it raises the value
     * to 1 and so requests the first page.
     */
    private int pageIndex;

    public void loadMinePoints() {
        addDisposable(apiStores.minePoints().compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber(mView, false) {
                    @Override
                    public void onNext(Object o) {
                        handlePoints((MinePointsBean) o);
                    }

                    public void handlePoints(MinePointsBean points) {
                        super.onNext(points);
                        PointsLogPresenter.this.mView.showPoints(points);
                    }
                }));
    }

    public void refresh() {
        // Restarting at 1 keeps a later failure from lowering the page, because onError steps back
        // only when the page is above 1.
        pageIndex = 1;
        loadIntegralLog();
    }

    public void loadMore() {
        // The page is advanced before the request and given back if the request fails.
        pageIndex++;
        loadIntegralLog();
    }

    private void loadIntegralLog() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("page", pageIndex);
        // Each request asks for 10 rows, so page 3 covers rows 21 to 30.
        params.put("limit", 10);
        addDisposable(apiStores.getIntegralLog(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber(mView, false) {
                    @Override
                    public void onNext(Object o) {
                        // The untyped subscriber delivers Object, and the cast assumes
                        // handleResult produced a PagerBean.
                        handleLog((PagerBean<IntegralLogBean>) o);
                    }

                    public void handleLog(PagerBean<IntegralLogBean> pagerBean) {
                        super.onNext(pagerBean);
                        PointsLogPresenter.this.mView.showIntegralLog(pagerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more asks for the same page next time.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                }));
    }
}
