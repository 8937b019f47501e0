/*
 * Pairs an audit view that receives one page of AgentAuditListBean results through showAuditList
 * with a presenter interface that declares no methods of its own.
 */
package com.renvarex.mizi.ui.agent.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.PagerBean;

public interface AgentAuditContract {

    interface AgentAuditView extends MvpView{
        void showAuditList(PagerBean<AgentAuditListBean> pagerBean);
    }

    interface Presenter extends MvpPresenter<AgentAuditView> {
    }
}
