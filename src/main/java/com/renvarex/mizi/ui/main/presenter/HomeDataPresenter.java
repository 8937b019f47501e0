/*
 * Fetches the home screen's data: banners, category tabs, a district list and a version check,
 * each as its own request. Every method builds the same chain on the inherited apiStores. It
 * applies the scheduler helper, then handleResult so the subscriber is typed on the payload rather
 * than a response wrapper, and registers the subscription with addDisposable. Banner, tab and
 * version results go straight to the matching show method of the view, while districts are not
 * shown but saved locally. The methods share no state and may be called in any order.
 */
package com.renvarex.mizi.ui.main.presenter;

import com.google.gson.JsonObject;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.HomeBannerBean;
import com.renvarex.mizi.model.bean.HomeTabBean;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.ui.main.contract.HomeContract;
import com.renvarex.mizi.util.FileUtil;
import com.renvarex.mizi.util.JsonUtil;

import java.util.List;
import java.util.Map;

public class HomeDataPresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.Presenter {

    public void loadBanners() {
        addDisposable(apiStores.getBanner()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<HomeBannerBean>>(mView, true) {
                    @Override
                    public void onNext(final List<HomeBannerBean> data) {
                        super.onNext(data);
                        mView.showBanners(data);
                    }
                })
        );
    }

    public void loadCategories() {
        addDisposable(apiStores.getCategory()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<HomeTabBean>>(mView, true) {
                    @Override
                    public void onNext(final List<HomeTabBean> data) {
                        super.onNext(data);
                        mView.showTabs(data);
                    }
                })
        );
    }

    public void loadDistricts() {
        addDisposable(apiStores.getDistricts()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<JsonObject>>(mView, false) {
                    @Override
                    public void onNext(final List<JsonObject> districts) {
                        super.onNext(districts);
                        // The district list is turned into JSON and saved under the name "area" on
                        // a new plain thread, so the file write runs off the thread that delivers
                        // onNext. The view is never notified of this result.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtil.save(MiziApplication.getContext(), "area", JsonUtil.toJson(districts));
                            }
                        }).start();
                    }
                })
        );
    }

    /**
     * The caller builds the version query map, and it is passed through unchanged. The resulting
     * VersionBean goes to showVersion.
     */
    public void checkVersion(Map<String, Object> map) {
        addDisposable(apiStores.versionStatus(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<VersionBean>(mView, true) {
                    @Override
                    public void onNext(VersionBean data) {
                        super.onNext(data);
                        mView.showVersion(data);
                    }
                })
        );
    }
}
