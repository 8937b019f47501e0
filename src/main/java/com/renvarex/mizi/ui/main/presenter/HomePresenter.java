/*
 * Adds no fields or methods, so everything this presenter does is inherited from BasePresenter.
 */
package com.renvarex.mizi.ui.main.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.ui.main.contract.MainPresenter;
import com.renvarex.mizi.ui.main.contract.MainView;

public class HomePresenter extends BasePresenter<MainView> implements MainPresenter {

}
