/*
 * Fetches one page of pending agent audit entries for the given params and passes the page to the
 * view's showAuditList. RxUtil.handleResult unwraps the response, so onNext receives the PagerBean
 * itself. The subscription is kept through addDisposable.
 */
package com.renvarex.mizi.ui.agent.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.ui.agent.contract.AgentAuditContract;

import java.util.Map;

public class PendingPresenter extends BasePresenter<AgentAuditContract.AgentAuditView> implements AgentAuditContract.Presenter {
    public void loadPendingList(Map<String, Object> params) {
        addDisposable(apiStores.getPendingList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PagerBean<AgentAuditListBean>>(mView, true) {
                    @Override
                    public void onNext(PagerBean<AgentAuditListBean> agentAuditListBeanPagerBean) {
                        // The base subscriber's handling runs before the view gets the page.
                        super.onNext(agentAuditListBeanPagerBean);
                        mView.showAuditList(agentAuditListBeanPagerBean);
                    }
                }));
    }
}
