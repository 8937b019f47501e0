/*
 * Presenter and view pair for the points screen, where the view gets the points data and the
 * WeChat share data through two separate callbacks.
 */
package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.WechatShareBean;

public interface MinePointsContract {
    interface Presenter extends MvpPresenter<MinePointsView> { }

    interface MinePointsView extends MvpView {
        void showMinePoints(MinePointsBean pointsBean);
        void showWechatShare(WechatShareBean wechatShareBean);
    }
}
