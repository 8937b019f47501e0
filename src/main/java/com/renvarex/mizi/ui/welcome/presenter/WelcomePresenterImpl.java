package com.renvarex.mizi.ui.welcome.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.ui.welcome.contract.WelcomePresenter;
import com.renvarex.mizi.ui.welcome.contract.WelcomeView;

/**
 * Welcome screen implementation; all of its behaviour comes from BasePresenter, bound to
 * WelcomeView.
 */
public class WelcomePresenterImpl extends BasePresenter<WelcomeView> implements WelcomePresenter {

}
