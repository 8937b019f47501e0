/*
 * View type with no methods beyond those of MvpView.
 */
package com.renvarex.mizi.ui.authority.contract;

import com.renvarex.mizi.base.presenter.MvpView;

public interface AuthorityView extends MvpView {

}
