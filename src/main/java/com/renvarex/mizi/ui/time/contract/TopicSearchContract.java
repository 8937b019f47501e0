/*
 * Pairs the topic search view, which receives one paged result at a time, with a presenter that
 * adds nothing to MvpPresenter.
 */
package com.renvarex.mizi.ui.time.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TopicSearchBean;

public interface TopicSearchContract {
    interface TopicSearchView extends MvpView {
        /**
         * Each call delivers a single page wrapped in PagerBean.
         */
        void showTopics(PagerBean<TopicSearchBean> searchBean);
    }

    interface TopicSearchPresenter extends MvpPresenter<TopicSearchView> {
    }
}
