/*
 * Binds AuthorityView to AuthorityPresenterContract with no members of its own, so all behaviour
 * comes from BasePresenter.
 */
package com.renvarex.mizi.ui.authority.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.ui.authority.contract.AuthorityPresenterContract;
import com.renvarex.mizi.ui.authority.contract.AuthorityView;

public class AuthorityInfoPresenter extends BasePresenter<AuthorityView> implements AuthorityPresenterContract {

}
