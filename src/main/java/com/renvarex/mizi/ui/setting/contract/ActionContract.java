package com.renvarex.mizi.ui.setting.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;

/**
 * A screen whose single request only reports that it is done.
 */
public interface ActionContract {
    interface ActionView extends MvpView {
        void onActionDone();
    }

    interface ActionPresenterBase extends MvpPresenter<ActionView> {
    }
}
