/*
 * Loads one category's articles page by page for an article list view. The current page number is
 * the only changing state. refresh resets it to 1 and loadMore advances it, and both then call
 * loadPage, which sends the category id, a page size of 10 and that page number, and passes the
 * returned page to showArticles.
 */
package com.renvarex.mizi.ui.main.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.ui.main.contract.ArticleContract;

import java.util.HashMap;
import java.util.Map;

public class ArticleListPresenter extends BasePresenter<ArticleContract.ArticleView> implements ArticleContract.Presenter {

    /**
     * One-based page counter. loadMore increments it before the request is sent, so refresh
     * followed by two loadMore calls requests pages 1, 2 and 3 in turn.
     */
    private int pageIndex = 1;
    private String categoryId;

    public ArticleListPresenter(String categoryId) {
        this.categoryId = categoryId;
    }

    public void refresh() {
        pageIndex = 1;
        loadPage();
    }

    public void loadMore() {
        pageIndex++;
        loadPage();
    }

    private void loadPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", categoryId);
        map.put("limit", 10);
        map.put("page", pageIndex);

        addDisposable(apiStores.getArticle(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PagerBean<HomeArticleBean>>(mView, false) {
                    @Override
                    public void onNext(PagerBean<HomeArticleBean> pagerBean) {
                        super.onNext(pagerBean);
                        mView.showArticles(pagerBean);
                    }
                })
        );
    }
}
