/*
 * Binds the presenter base type to AuthorityView with no added methods.
 */
package com.renvarex.mizi.ui.authority.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;

public interface AuthorityPresenterContract extends MvpPresenter<AuthorityView> {

}
