/*
 * Pairs a view callback that receives an AuthorUrlBean with a presenter type that adds nothing to
 * MvpPresenter.
 */
package com.renvarex.mizi.ui.authority.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.AuthorUrlBean;

public interface AuthorUrlContract {

    interface AuthorUrlView extends MvpView {
        void showAuthorUrl(AuthorUrlBean response);
    }

    interface AuthorUrlPresenter extends MvpPresenter<AuthorUrlView> {
    }
}
