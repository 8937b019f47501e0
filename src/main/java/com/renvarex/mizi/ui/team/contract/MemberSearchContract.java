/*
 * Pairs the member search screen with its presenter. The view receives each page of matching
 * members as a PagerBean, and the presenter declares nothing beyond MvpPresenter.
 */
package com.renvarex.mizi.ui.team.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;

public interface MemberSearchContract {
    interface MemberSearchView extends MvpView {
        void showSearchResult(PagerBean<TeamMemberBean> pager);
    }

    interface Presenter extends MvpPresenter<MemberSearchView> {
    }
}
