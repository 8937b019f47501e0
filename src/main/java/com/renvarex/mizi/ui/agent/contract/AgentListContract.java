package com.renvarex.mizi.ui.agent.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.AgentAuditResult;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;

import java.util.List;

public interface AgentListContract {

    /**
     * View callbacks for the agent list: the level list, one audit list, and an audit result.
     */
    interface AgentListView extends MvpView{
        void showLevelList(List<DredgeAgencyAgentLevelBean> levels);
        void showAgentAuditList(AgentAuditListBean pager);
        void showAgentAuditResult(AgentAuditResult bean);

        /**
         * Separate loading and error hooks, declared alongside the ones in MvpView.
         */
        void showLoading2();

        void hideLoading2();

        void showError();
    }

    interface Presenter extends MvpPresenter<AgentListView> {
    }
}
