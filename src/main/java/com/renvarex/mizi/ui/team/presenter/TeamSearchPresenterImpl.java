/*
 * Searches members by real name in pages of 10 and gives each page to the view. searchMembers
 * stores the keyword and resets to page 1; loadNextPage reuses the stored keyword with the next
 * page number. Both then call requestMembers, which builds the parameters from that shared state.
 */
package com.renvarex.mizi.ui.team.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;
import com.renvarex.mizi.ui.team.contract.MemberSearchContract;

import java.util.Map;

public class TeamSearchPresenterImpl extends BasePresenter<MemberSearchContract.MemberSearchView>
        implements MemberSearchContract.Presenter {
    private int page = 1;
    /**
     * Kept so that loadNextPage keeps paging through the last search rather than a new one.
     */
    private String keyword;

    public void searchMembers(String keyword) {
        this.keyword = keyword;
        // A new keyword always restarts at page 1, even if an earlier search had reached a later
        // page.
        this.page = 1;
        requestMembers();
    }

    /**
     * Relies on searchMembers having set keyword first; otherwise real_name is sent as null with
     * page 2.
     */
    public void loadNextPage() {
        page++;
        requestMembers();
    }

    private void requestMembers() {
        Map<String, Object> params = new ArrayMap<>();
        // The keyword is sent as real_name, so the search matches on that field.
        params.put("real_name", keyword);
        params.put("limit", 10);
        params.put("page", page);

        addDisposable(apiStores.searchMember(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PagerBean<TeamMemberBean>>(mView, true) {

                    @Override
                    public void onNext(PagerBean<TeamMemberBean> listPagerBean) {
                        this.showResult(listPagerBean);
                    }

                    public void showResult(PagerBean<TeamMemberBean> pager) {
                        // The base onNext runs before the view receives the page of results.
                        super.onNext(pager);
                        TeamSearchPresenterImpl.this.mView.showSearchResult(pager);
                    }
                }));
    }
}
