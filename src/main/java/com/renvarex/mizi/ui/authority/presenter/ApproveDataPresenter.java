/*
 * Runs two network requests for the real-name approval screen through the same chain: the API
 * call, RxUtil.rxSchedulerHelper, RxUtil.handleResult, then a CommonSubscriber whose onNext hands
 * the result to the view. The subscription from subscribeWith is passed to addDisposable. An
 * upload-token result goes straight to the view. A real-name result is first saved through
 * LoginDao and LoginBean, and only then passed to the view.
 */
package com.renvarex.mizi.ui.authority.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.authority.contract.ApproveDataContract;

import java.util.Map;

public class ApproveDataPresenter extends BasePresenter<ApproveDataContract.ApproveDataView> implements ApproveDataContract.ApproveDataPresenterContract {
    /**
     * 请求上传token
     *
     * @param params 请求集合
     */
    public void requestUploadToken(Map<String, Object> params) {
        // The subscriber returned by subscribeWith goes to addDisposable. params is passed to
        // getUploadInfo as given, with no checks here.
        addDisposable(
                apiStores.getUploadInfo(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<UploadTokenBean>(mView, false) {
                            @Override
                            public void onNext(UploadTokenBean uploadTokenBean) {
                                onUploadTokenReceived(uploadTokenBean);
                            }

                            /**
                             * 接收UploadToken
                             *
                             * @param uploadTokenBean 上传Token
                             */
                            private void onUploadTokenReceived(UploadTokenBean uploadTokenBean) {
                                // super.onNext runs before the view callback, so
                                // CommonSubscriber's own handling of the item comes first.
                                super.onNext(uploadTokenBean);
                                mView.onUploadToken(uploadTokenBean);
                            }
                        })
        );
    }

    /**
     * 提交实名认证
     *
     * @param params 请求集合
     */
    public void submitRealName(Map<String, Object> params) {
        addDisposable(
                apiStores.realNameAuthen(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<LoginBean>(mView, false) {
                            @Override
                            public void onNext(LoginBean loginBean) {
                                onRealNameSubmitted(loginBean);
                            }

                            /**
                             * 认证提交成功
                             *
                             * @param loginBean 返回登录信息
                             */
                            private void onRealNameSubmitted(LoginBean loginBean) {
                                super.onNext(loginBean);

                                // The response replaces the stored login record and the static
                                // LoginBean before mView.onLogin runs, so the view is called only
                                // after both are updated. Moving the view call above these lines
                                // would let it run while both still hold the old login.
                                LoginDao.deleteAndInsert(loginBean);
                                LoginBean.setLoginBean(loginBean);

                                mView.onLogin(loginBean);
                            }
                        })
        );
    }
}
