/*
 * Pairs the points-record view, which shows the current score and pages of log entries, with a
 * presenter bound to that view type. The presenter adds no methods of its own.
 */
package com.renvarex.mizi.ui.user.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.IntegralLogBean;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.PagerBean;

/**
 * @Package: com.renvarex.mizi.ui.user.contract
 */
public interface PointsRecordContract {

    interface PointsRecordView extends MvpView {
        void showPoints(MinePointsBean minePointsBean);

        /**
         * Each call carries one page of log entries together with the paging data that goes with
         * it.
         */
        void showIntegralLog(PagerBean<IntegralLogBean> pagerBean);
    }

    interface Presenter extends MvpPresenter<PointsRecordView> {

    }
}
