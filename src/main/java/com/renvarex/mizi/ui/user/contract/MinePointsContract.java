/*
 * Pairs the points screen's view, which shows the points summary and the privilege list, with a
 * presenter bound to that view type. The presenter adds no methods of its own.
 */
package com.renvarex.mizi.ui.user.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.MyIntegralBean;

import java.util.List;

/**
 * @Package: com.renvarex.mizi.ui.user.contract
 */
public interface MinePointsContract {
    interface MinePointsView extends MvpView {
        void showPoints(MinePointsBean minePointsBean);

        void showIntegralList(List<MyIntegralBean> list);
    }

    interface Presenter extends MvpPresenter<MinePointsView> {

    }
}
