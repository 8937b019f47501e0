/*
 * Loads one member's detail record by user ID and passes it to the detail view. The ID is fixed at
 * construction, so every call to loadUserInfo fetches the same member again.
 */
package com.renvarex.mizi.ui.team.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.TeamMemberInfoBean;
import com.renvarex.mizi.ui.team.contract.TeamMemberDetailContract;

import java.util.Map;

public class TeamMemberInfoPresenterImpl extends BasePresenter<TeamMemberDetailContract.TeamMemberDetailView>
        implements TeamMemberDetailContract.Presenter {
    /**
     * Sent to the API under the key uid.
     */
    private int userId;

    public TeamMemberInfoPresenterImpl(int userId) {
        this.userId = userId;
    }

    public void loadUserInfo() {
        Map<String, Object> params = new ArrayMap<>();
        // The API takes the member ID in a parameter map rather than as an argument.
        params.put("uid", userId);
        addDisposable(apiStores.getUserInfo(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<TeamMemberInfoBean>(mView, true) {
                    @Override
                    public void onNext(TeamMemberInfoBean teamMemberInfoBean) {
                        // Hands off to showUserInfo inside the same anonymous subscriber.
                        showUserInfo(teamMemberInfoBean);
                    }

                    public void showUserInfo(TeamMemberInfoBean member) {
                        // Inside the anonymous class, super refers to CommonSubscriber, so the
                        // base onNext still runs before the view is updated, just as it would
                        // directly in onNext.
                        super.onNext(member);
                        TeamMemberInfoPresenterImpl.this.mView.showMemberInfo(member);
                    }
                }));
    }
}
