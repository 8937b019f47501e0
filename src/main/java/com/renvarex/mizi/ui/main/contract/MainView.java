/*
 * Main-screen view counterpart of MainPresenter, adding no methods to MvpView.
 */
package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpView;

public interface MainView extends MvpView {
}
