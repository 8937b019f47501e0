package com.renvarex.mizi.ui.time.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.ActivityInfoBean;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.WechatShareBean;

/**
 * Covers activity detail, the paged activity list and share data; each list page arrives with the
 * sort type it was requested with.
 */
public interface ActivityContract {
    interface ActivityView extends MvpView {

        void showShareCounted();

        /**
         * 活动详情
         */
        void showActivityInfo(ActivityInfoBean infoBean);

        void showActivityList(PagerBean<ActivityListBean> pagerBean, int pageType);

        void showWechatShare(WechatShareBean shareBean);
    }

    interface ActivityPresenter extends MvpPresenter<ActivityView> {
    }
}
