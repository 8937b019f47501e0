package com.renvarex.mizi.ui.setting.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.VersionBean;

/**
 * Version check: the view receives the latest version the server knows.
 */
public interface VersionContract {
    interface VersionView extends MvpView {
        void showVersion(VersionBean bean);
    }

    interface VersionPresenterBase extends MvpPresenter<VersionView> {
    }
}
