/*
 * Requests the list of agency levels from the API, applies the shared scheduler and result
 * handling, and hands the resulting list to the view. The request's disposable goes to
 * addDisposable in the base presenter.
 */
package com.renvarex.mizi.ui.team.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.ui.team.contract.AgencyLevelContract;

import java.util.List;

public class TeamLevelPresenterImpl extends BasePresenter<AgencyLevelContract.AgencyLevelView>
        implements AgencyLevelContract.Presenter {

    public void loadLevels() {
        // Each call starts a new request; earlier ones are not cancelled here.
        addDisposable(apiStores.getLevelList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<DredgeAgencyAgentLevelBean>>(mView, true) {
                    @Override
                    public void onNext(List<DredgeAgencyAgentLevelBean> levelBeans) {
                        // The base subscriber's onNext runs first, and only then does the view
                        // receive the levels.
                        super.onNext(levelBeans);
                        TeamLevelPresenterImpl.this.mView.showAgencyLevels(levelBeans);
                    }
                }));
    }
}
