package com.renvarex.mizi.ui.time.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;

/**
 * View callbacks for the time settings screen; the presenter declares nothing beyond MvpPresenter.
 */
public interface TimeSettingContract {
    interface TimeSettingView extends MvpView {
        void showSelectedTab(int position);

        void showEmpty();

        void setRefreshing(boolean isRefreshing);

        void setLoadingMore(boolean isLoadingMore);
    }

    interface TimeSettingPresenter extends MvpPresenter<TimeSettingView> {
    }
}
