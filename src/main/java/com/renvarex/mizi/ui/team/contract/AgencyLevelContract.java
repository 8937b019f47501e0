/*
 * Pairs the view for the team level tabs with its presenter. The view receives the list of agency
 * levels to build tabs from, and the presenter adds nothing to MvpPresenter.
 */
package com.renvarex.mizi.ui.team.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;

import java.util.List;

public interface AgencyLevelContract {
    interface AgencyLevelView extends MvpView {
        /**
         * The list may be null; TeamMemberActivity then shows its empty view.
         */
        void showAgencyLevels(List<DredgeAgencyAgentLevelBean> levels);
    }

    interface Presenter extends MvpPresenter<AgencyLevelView> {
    }
}
