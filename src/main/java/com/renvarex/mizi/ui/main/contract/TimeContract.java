package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;

import java.util.Map;

public interface TimeContract {
    interface Presenter extends MvpPresenter<TimeView> { }

    interface TimeView extends MvpView {
        /**
         * Both receive the request parameters along with the id of the post they were sent for.
         */
        void showActivityLikeChanged(Map<String, Object> params, Long postId);
        void showShareCounted(Map<String, Object> params, Long postId);
        void showUserInfo(TimeUserInfoBean timeUserInfoBean);
        /**
         * The three list callbacks take the same page type and differ only by name.
         */
        void showTimeList(PagerBean<TimeListBean> pagerBean);
        void showNewTimeList(PagerBean<TimeListBean> pagerBean);
        /**
         * Follow and like results arrive as the request maps that were sent, not beans.
         */
        void showFollowChanged(Map<String, Object> params);
        void showLikeChanged(Map<String, Object> params);
        void showMoreTimeList(PagerBean<TimeListBean> pagerBean);
        void showEmptyState();
    }
}
