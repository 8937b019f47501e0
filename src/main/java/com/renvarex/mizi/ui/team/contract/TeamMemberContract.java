/*
 * Pairs a team member list view, which receives pages of TeamMemberBean, with a presenter that
 * adds nothing to its base type.
 */
package com.renvarex.mizi.ui.team.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;

public interface TeamMemberContract {
    interface TeamMemberView extends MvpView {
        void showTeamMembers(PagerBean<TeamMemberBean> pager);
    }

    interface Presenter extends MvpPresenter<TeamMemberView> {
    }
}
