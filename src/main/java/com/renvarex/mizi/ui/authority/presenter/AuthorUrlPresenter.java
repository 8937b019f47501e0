/*
 * Requests the authorization URL with the caller's params and passes the resulting AuthorUrlBean
 * to the view's showAuthorUrl. It uses the same request chain as the other presenters here, but
 * builds its CommonSubscriber with true rather than false as the second argument.
 */
package com.renvarex.mizi.ui.authority.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.AuthorUrlBean;
import com.renvarex.mizi.ui.authority.contract.AuthorUrlContract;

import java.util.Map;

public class AuthorUrlPresenter extends BasePresenter<AuthorUrlContract.AuthorUrlView> implements AuthorUrlContract.AuthorUrlPresenter {
    /**
     * 请求认证
     *
     * @param params 参数
     */
    public void requestAuthorUrl(Map<String, Object> params) {
        // The subscription is registered through addDisposable. showAuthorUrl is called only from
        // onNext, so a request that never emits an item leaves the view uncalled.
        addDisposable(
                apiStores.getAuthorUrl(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<AuthorUrlBean>(mView, true) {
                            @Override
                            public void onNext(AuthorUrlBean authorUrlBean) {
                                onAuthorUrlReceived(authorUrlBean);
                            }

                            /**
                             * 获取认证
                             *
                             * @param authorUrlBean 数据
                             */
                            private void onAuthorUrlReceived(AuthorUrlBean authorUrlBean) {
                                super.onNext(authorUrlBean);

                                mView.showAuthorUrl(authorUrlBean);
                            }
                        })
        );
    }
}
