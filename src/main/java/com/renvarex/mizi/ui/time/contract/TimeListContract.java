package com.renvarex.mizi.ui.time.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.TimeListBean;

/**
 * View callbacks for the time list; the presenter interface declares no methods of its own.
 */
public interface TimeListContract {
    interface TimeListView extends MvpView {

        void showEmpty();

        /**
         * 活动列表
         */
        void showTimeList(TimeListBean listBeans);

        void showLoading4();

        void hideLoading4();
    }

    interface TimeListPresenter extends MvpPresenter<TimeListView> {
    }
}
