/*
 * View contract for the welcome screen; adds nothing beyond what MvpView declares.
 */
package com.renvarex.mizi.ui.welcome.contract;

import com.renvarex.mizi.base.presenter.MvpView;

public interface WelcomeView extends MvpView {
}
