/*
 * Fetches one page of activity results at a time from apiStores and hands each page to the view's
 * showTopics. refresh resets the counter to 1 and loadMore advances it, and both then send the
 * same request. As a result pageNum always holds the page most recently asked for.
 */
package com.renvarex.mizi.ui.time.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TopicSearchBean;
import com.renvarex.mizi.ui.time.contract.TopicSearchContract;

import java.util.Map;

public class TopicSearchPresenter extends BasePresenter<TopicSearchContract.TopicSearchView> implements TopicSearchContract.TopicSearchPresenter {
    /**
     * The page index starts at 1 and is sent as "page"; after refresh followed by two loadMore
     * calls it is 3.
     */
    private int pageNum = 1;

    public void refresh() {
        pageNum = 1;
        loadData();
    }

    public void loadMore() {
        pageNum++;
        loadData();
    }


    private void loadData() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("page", pageNum);
        map.put("limit", 10);
        // The request is registered through addDisposable and passes through the scheduler and
        // result-handling transformers before the subscriber sees it; each call asks for 10 items.
        addDisposable(apiStores.getActivity(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber(mView, false) {
                    @Override
                    public void onNext(Object o) {
                        // The untyped result is cast to PagerBean; showPage first lets the base
                        // subscriber handle it and then gives the page to the view.
                        showPage((PagerBean) o);
                    }

                    public void showPage(PagerBean<TopicSearchBean> bean) {
                        super.onNext(bean);
                        TopicSearchPresenter.this.mView.showTopics(bean);
                    }

                }));
    }
}
