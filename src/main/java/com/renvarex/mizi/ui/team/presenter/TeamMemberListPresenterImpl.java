/*
 * Fetches team members of one level in pages of 10 and gives each page to the view. The page
 * number is shared state: refresh resets it to 1, loadNextPage advances it, and both then call
 * requestMembers, which sends level, limit and page.
 */
package com.renvarex.mizi.ui.team.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;
import com.renvarex.mizi.ui.team.contract.TeamMemberContract;

import java.util.Map;

public class TeamMemberListPresenterImpl extends BasePresenter<TeamMemberContract.TeamMemberView>
        implements TeamMemberContract.Presenter {

    /**
     * The number sent with the next request. Each call writes it before requesting, so it always
     * names the page just asked for.
     */
    private int page = 1;
    private int level;

    public TeamMemberListPresenterImpl(int level) {
        this.level = level;
    }

    public void refresh() {
        this.page = 1;
        requestMembers();
    }

    /**
     * The page is incremented before the request. After refresh, two calls ask for pages 2 and
     * then 3.
     */
    public void loadNextPage() {
        page++;
        requestMembers();
    }

    private void requestMembers() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("level", level);
        // With a limit of 10, page 3 asks for the 21st to 30th members.
        params.put("limit", 10);
        params.put("page", page);

        addDisposable(apiStores.getTeamList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PagerBean<TeamMemberBean>>(mView, false) {

                    @Override
                    public void onNext(PagerBean<TeamMemberBean> listPagerBean) {
                        this.showResult(listPagerBean);
                    }

                    public void showResult(PagerBean<TeamMemberBean> pager) {
                        // The base onNext runs first, then the view gets the whole pager,
                        // including its total.
                        super.onNext(pager);

                        TeamMemberListPresenterImpl.this.mView.showTeamMembers(pager);
                    }
                }));
    }
}
