/*
 * Main-screen presenter bound to MainView, adding nothing to MvpPresenter.
 */
package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;

public interface MainPresenter extends MvpPresenter<MainView> {
}
