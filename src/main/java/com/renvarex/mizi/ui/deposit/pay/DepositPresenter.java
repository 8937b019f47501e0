/*
 * Drives the deposit payment screen. Each of the four methods fires one API call, runs it through
 * RxUtil's scheduler transformer and passes the resulting Disposable to addDisposable. Three of
 * them also compose RxUtil.handleResult and cast the emitted item straight to one bean type
 * (PayBean, LoginBean or PayStatusBean) before handing it to the matching view callback.
 * fetchProtocol instead receives the whole CommonResponse and checks its code itself. Results
 * reach the screen only through mView.
 */
package com.renvarex.mizi.ui.deposit.pay;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.PayBean;
import com.renvarex.mizi.model.bean.PayStatusBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.deposit.contract.DepositContract;

import java.util.HashMap;
import java.util.Map;

public class DepositPresenter
        extends BasePresenter<DepositContract.DepositView>
        implements DepositContract.DepositPresenter {

    /**
     * Forwards the caller's body unchanged to bondPay. The emitted item is cast to PayBean, so any
     * other payload type throws ClassCastException inside onNext.
     */
    public void submitBondPay(Map<String, Object> body) {
        addDisposable(
                apiStores
                        .bondPay(body)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(
                                new CommonSubscriber(mView) {
                                    @Override
                                    public void onNext(Object o) {
                                        handlePayResult((PayBean) o);
                                    }

                                    public void handlePayResult(PayBean payBean) {
                                        // super.onNext runs first, so CommonSubscriber's own
                                        // handling happens before showPay reaches the view.
                                        super.onNext(payBean);
                                        mView.showPay(payBean);
                                    }
                                }));
    }

    // 更新用户信息
    public void refreshUserInfo() {
        // Sends an empty map as the request body, so the refresh needs no input from the caller.
        addDisposable(
                apiStores
                        .refreshUserInfo(new HashMap<>())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(
                                new CommonSubscriber(mView) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleUserInfo((LoginBean) o);
                                    }

                                    public void handleUserInfo(LoginBean loginBean) {
                                        super.onNext(loginBean);
                                        // The order matters here. The record is written to the
                                        // database and set as the in-memory LoginBean before
                                        // showLogin, so anything the view reads from either during
                                        // that callback is already the refreshed user.
                                        LoginDao.deleteAndInsert(loginBean); // 用户信息写库
                                        LoginBean.setLoginBean(loginBean);
                                        mView.showLogin(loginBean);
                                    }
                                }));
    }

    // 查询支付状态
    public void checkBondPayment(Map<String, Object> body) {
        addDisposable(
                apiStores
                        .checkBondPayment(body)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(
                                new CommonSubscriber(mView) {
                                    @Override
                                    public void onNext(Object o) {
                                        // As with the other calls, a payload that is not a
                                        // PayStatusBean fails at this cast.
                                        handlePayStatusResult((PayStatusBean) o);
                                    }

                                    public void handlePayStatusResult(PayStatusBean payStatusBean) {
                                        super.onNext(payStatusBean);
                                        mView.showPayStatus(payStatusBean);
                                    }
                                }));
    }

  public void fetchProtocol(Map<String, Object> map) {

      // Unlike the other three calls, this one skips RxUtil.handleResult and passes true to
      // CommonSubscriber. Its onNext therefore gets the full CommonResponse envelope rather than
      // an unwrapped bean.
      addDisposable(apiStores.getProtocol(map).compose(RxUtil.rxSchedulerHelper())
              .subscribeWith(new CommonSubscriber(mView, true) {
                  @Override public void onNext(Object o) {
                      handleProtocolResponse((CommonResponse<HelperBean>) o);
                  }

                  public void handleProtocolResponse(CommonResponse<HelperBean> response) {
                      super.onNext(response);
                      // A code of 1 counts as success and shows the HelperBean data. Any other
                      // code, for example 0, shows the response's message as a toast instead.
                      if (response.getCode() == 1) {
                          mView.showHelper(response.getData());
                      } else {
                          mView.showToast(response.getMsg());
                      }
                  }
              }));
  }
}
