/*
 * Presenter contract for the welcome screen, bound to WelcomeView; declares nothing further.
 */
package com.renvarex.mizi.ui.welcome.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;

public interface WelcomePresenter extends MvpPresenter<WelcomeView> {
}
