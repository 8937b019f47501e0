/*
 * Sends each login-related request through apiStores and turns the response into calls on the
 * login view. Every method follows the same path: the request observable passes through
 * RxUtil.rxSchedulerHelper, is subscribed with a CommonSubscriber bound to mView, and the
 * subscription is handed to addDisposable. On success, the handlers that receive a user first
 * replace the stored user with LoginDao.deleteAndInsert, then call LoginBean.setLoginBean, and
 * only then notify the view.
 */
package com.renvarex.mizi.ui.login.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.WechatLoginBean;
import com.renvarex.mizi.model.bean.WechatLoginSendCodeBean;
import com.renvarex.mizi.model.dao.LoginDao;
import com.renvarex.mizi.ui.login.contract.LoginContract;

import java.util.Map;

/**
 * Holds no state of its own; mView and apiStores are inherited, and each call starts an
 * independent request, so overlapping calls each deliver their own callbacks.
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView>
    implements LoginContract.Presenter {
  public void sendCode(Map<String, Object> map) {
    // Unlike the other requests, this one overrides onError so the view also hears of transport
    // failures through stopCountDown.
    addDisposable(
        apiStores
            .getSendCode(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(
                new CommonSubscriber(mView, true) {
                  // CommonSubscriber is used without a type argument, so onNext receives Object;
                  // the cast to CommonResponse throws ClassCastException if the stream emits
                  // anything else.
                  @Override
                  public void onNext(Object obj) {
                    handleResponse((CommonResponse) obj);
                  }

                  public void handleResponse(CommonResponse returnBean) {
                    // super.onNext runs first on every branch, so the base subscriber's own
                    // handling of the response always comes before the view callbacks below.
                    super.onNext(returnBean);
                    if (returnBean.getCode() == 1) {
                      // A response code of 1 is the only success value in every handler here.
                      LoginPresenter.this.mView.showCodeSent();
                    } else {
                      // On a non-success code the countdown is stopped before the server message
                      // is toasted, so it does not keep running for a code the server refused.
                      LoginPresenter.this.mView.stopCountDown();
                      LoginPresenter.this.mView.showToast(returnBean.getMsg());
                    }
                  }

                  // super.onError runs before the view callback, so the base subscriber's error
                  // handling precedes stopCountDown.
                  @Override
                  public void onError(Throwable e) {
                    super.onError(e);
                    LoginPresenter.this.mView.stopCountDown();
                  }
                }));
  }

  public void login(Map<String, Object> map) {
    addDisposable(
        apiStores
            .login(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(
                new CommonSubscriber(mView, true) {
                  @Override
                  public void onNext(Object obj) {
                    // The raw CommonResponse reaches a handler typed CommonResponse<LoginBean>
                    // through an unchecked conversion, so the payload type is not checked at this
                    // call.
                    handleResponse((CommonResponse) obj);
                  }

                  public void handleResponse(CommonResponse<LoginBean> returnBean) {
                    super.onNext(returnBean);
                    if (returnBean.getCode() == 1) {
                      // Storage happens before the view callback, so onLogin runs only after
                      // deleteAndInsert and setLoginBean have both returned.
                      LoginDao.deleteAndInsert(returnBean.getData());
                      LoginBean.setLoginBean(returnBean.getData());
                      LoginPresenter.this.mView.onLogin(returnBean.getData());
                    } else {
                      LoginPresenter.this.mView.showToast(returnBean.getMsg());
                    }
                  }
                }));
  }

  /**
   * Handles its response exactly like login: success stores the returned user and calls onLogin,
   * and any other code toasts the server message.
   */
  public void updateUserInfo(Map<String, Object> map) {
    addDisposable(
        apiStores
            .updateUserInfo(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(
                new CommonSubscriber(mView, true) {
                  @Override
                  public void onNext(Object obj) {
                    handleResponse((CommonResponse) obj);
                  }

                  public void handleResponse(CommonResponse<LoginBean> returnBean) {
                    super.onNext(returnBean);
                    if (returnBean.getCode() == 1) {
                      LoginDao.deleteAndInsert(returnBean.getData());
                      LoginBean.setLoginBean(returnBean.getData());
                      LoginPresenter.this.mView.onLogin(returnBean.getData());
                    } else {
                      LoginPresenter.this.mView.showToast(returnBean.getMsg());
                    }
                  }
                }));
  }

  public void loginWechat(Map<String, Object> map) {
    addDisposable(
        apiStores
            .loginWechat(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(
                new CommonSubscriber(mView, true) {
                  @Override
                  public void onNext(Object obj) {
                    handleResponse((CommonResponse) obj);
                  }

                  public void handleResponse(CommonResponse<WechatLoginBean> returnBean) {
                    super.onNext(returnBean);
                    if (returnBean.getCode() == 1) {
                      // Only status 1 carries a user, nested one level deeper in
                      // getData().getData(). Any other status stores nothing and calls
                      // onWechatNotBound.
                      if (returnBean.getData().getStatus() == 1) {
                        LoginDao.deleteAndInsert(returnBean.getData().getData());
                        LoginBean.setLoginBean(returnBean.getData().getData());
                        // The whole WechatLoginBean wrapper goes to the view, not just the nested
                        // user stored above.
                        LoginPresenter.this.mView.onWechatLogin(returnBean.getData());
                      } else {
                        LoginPresenter.this.mView.onWechatNotBound();
                      }
                    } else {
                      LoginPresenter.this.mView.showToast(returnBean.getMsg());
                    }
                  }
                }));
  }

  /**
   * Success passes the WechatLoginSendCodeBean payload to the view unchanged; unlike sendCode, a
   * failure produces no countdown callback, only the toast.
   */
  public void requestWechatCode(Map<String, Object> map) {
    addDisposable(
        apiStores
            .getWechat(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(
                new CommonSubscriber(mView, true) {
                  @Override
                  public void onNext(Object obj) {
                    handleResponse((CommonResponse) obj);
                  }

                  public void handleResponse(CommonResponse<WechatLoginSendCodeBean> returnBean) {
                    super.onNext(returnBean);
                    if (returnBean.getCode() == 1) {
                      LoginPresenter.this.mView.onWechatLoginSendCode(returnBean.getData());
                    } else {
                      LoginPresenter.this.mView.showToast(returnBean.getMsg());
                    }
                  }
                }));
  }

  public void bindWechat(Map<String, Object> map) {
    addDisposable(
        apiStores
            .bindWechat(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(
                new CommonSubscriber(mView, true) {
                  @Override
                  public void onNext(Object obj) {
                    handleResponse((CommonResponse) obj);
                  }

                  public void handleResponse(CommonResponse<LoginBean> returnBean) {
                    super.onNext(returnBean);
                    if (returnBean.getCode() == 1) {
                      LoginDao.deleteAndInsert(returnBean.getData());
                      LoginBean.setLoginBean(returnBean.getData());
                      // onWechatLogin is called with null here, so its implementation must accept
                      // a null argument; the bound user returned by the server goes only to
                      // storage.
                      LoginPresenter.this.mView.onWechatLogin(null);
                    } else {
                      LoginPresenter.this.mView.showToast(returnBean.getMsg());
                    }
                  }
                }));
  }
}
