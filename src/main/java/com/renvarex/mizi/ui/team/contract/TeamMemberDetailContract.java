/*
 * Pairs the member detail view, which receives one TeamMemberInfoBean to display, with a presenter
 * that declares nothing beyond MvpPresenter.
 */
package com.renvarex.mizi.ui.team.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.TeamMemberInfoBean;

public interface TeamMemberDetailContract {
    interface TeamMemberDetailView extends MvpView {
        /**
         * The bean may be null; TeamMemberDetailActivity then leaves its views unchanged.
         */
        void showMemberInfo(TeamMemberInfoBean memberInfo);
    }

    interface Presenter extends MvpPresenter<TeamMemberDetailView> {
    }
}
