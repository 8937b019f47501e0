/*
 * Fetches share data for one article by id and passes the resulting WechatShareBean to the view's
 * showShare.
 */
package com.renvarex.mizi.ui.common.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.common.contract.ShareContract;

import java.util.Map;

/**
 * 文章相关业务
 */
public class ArticleSharePresenter extends BasePresenter<ShareContract.ShareView> implements ShareContract.SharePresenter {
    public void shareArticle(String id) {
        // The request carries the single key "id".
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        addDisposable(
                apiStores.getArticleShare(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<WechatShareBean>(mView, true) {
                            @Override
                            public void onNext(WechatShareBean bean) {
                                onShareReceived(bean);
                            }

                            private void onShareReceived(WechatShareBean bean) {
                                // super.onNext runs before showShare, which in WebViewActivity
                                // starts the WeChat checks and the thumbnail download.
                                super.onNext(bean);
                                mView.showShare(bean);
                            }
                        })
        );
    }
}
