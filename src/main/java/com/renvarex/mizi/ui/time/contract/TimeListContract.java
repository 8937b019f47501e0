package com.renvarex.mizi.ui.time.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.TimeListBean;

/**
 * View callbacks for the time detail; the presenter interface declares no methods of its own.
 */
public interface TimeListContract {
    interface TimeListView extends MvpView {

        void showLikeChanged();

        /**
         * 时光详情
         */
        void showTimeDetail(TimeListBean bean);

        void showFollowChanged();

        void showShareCounted();
    }

    interface TimeListPresenter extends MvpPresenter<TimeListView> {
    }
}
