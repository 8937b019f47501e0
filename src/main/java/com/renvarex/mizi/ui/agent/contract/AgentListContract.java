package com.renvarex.mizi.ui.agent.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.AgentAuditResult;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;

import java.util.List;

public interface AgentListContract {

    /**
     * View callbacks for the audit detail: the level list, one audit entry, an audit result, and
     * the outcome of opening, rejecting or cancelling an application.
     */
    interface AgentListView extends MvpView{
        void showLevelList(List<DredgeAgencyAgentLevelBean> levels);
        void showVerifyInfo(AgentAuditListBean detail);
        void showAgentAuditResult(AgentAuditResult bean);

        void onAgentOpened();

        void onAgentRejected();

        void onApplyCancelled();
    }

    interface Presenter extends MvpPresenter<AgentListView> {
    }
}
