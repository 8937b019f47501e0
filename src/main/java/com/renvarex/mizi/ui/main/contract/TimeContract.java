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
         * Both add and remove receive the request parameters along with the time value.
         */
        void addTime(Map<String, Object> params, Long time);
        void removeTime(Map<String, Object> params, Long time);
        void showUserInfo(TimeUserInfoBean timeUserInfoBean);
        /**
         * The three list callbacks take the same page type and differ only by name.
         */
        void showTimeList(PagerBean<TimeListBean> pagerBean);
        void showNewTimeList(PagerBean<TimeListBean> pagerBean);
        /**
         * Submit and update results arrive as untyped maps, not beans.
         */
        void showSubmitResult(Map<String, Object> resultBean);
        void showUpdateResult(Map<String, Object> resultBean);
        void showMoreTimeList(PagerBean<TimeListBean> pagerBean);
        void showEmptyState();
    }
}
