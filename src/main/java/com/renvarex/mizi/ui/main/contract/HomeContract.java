/*
 * Declares the presenter and view pair for the home screen, where the view receives banners, tabs
 * and version data through three separate callbacks.
 */
package com.renvarex.mizi.ui.main.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.HomeBannerBean;
import com.renvarex.mizi.model.bean.HomeTabBean;
import com.renvarex.mizi.model.bean.VersionBean;

import java.util.List;

public interface HomeContract {
    interface Presenter extends MvpPresenter<HomeView> { }

    interface HomeView extends MvpView {
        void showBanners(List<HomeBannerBean> homeBannerBeans);
        void showTabs(List<HomeTabBean> homeTabBeans);
        void showVersion(VersionBean versionBean);
    }
}
