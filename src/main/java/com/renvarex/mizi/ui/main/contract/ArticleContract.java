/*
 * Pairs a presenter with the view it drives for an article list, which receives its results one
 * page at a time as a PagerBean.
 */
package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.model.bean.PagerBean;

public interface ArticleContract {
    interface Presenter extends MvpPresenter<ArticleView> { }

    interface ArticleView extends MvpView {
        void showArticles(PagerBean<HomeArticleBean> articleBeanPagerBean);
    }
}
