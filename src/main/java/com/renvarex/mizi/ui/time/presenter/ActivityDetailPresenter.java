/*
 * Loads what an activity screen shows, all keyed by the activity id fixed at construction: its
 * info, a paged list of entries, share content, and a share count increment. Each call sends a
 * parameter map through apiStores, runs on RxUtil's schedulers, and hands the result to the view
 * from a CommonSubscriber registered with addDisposable. Three of the calls unwrap results with
 * RxUtil.handleResult; shareActivity checks the response code itself.
 */
package com.renvarex.mizi.ui.time.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.ActivityInfoBean;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.time.contract.ActivityContract;

import java.util.Map;

/**
 * 活动详情
 */

public class ActivityDetailPresenter extends BasePresenter<ActivityContract.ActivityView>
    implements
      ActivityContract.ActivityPresenter {

  private String activityId;
  /**
   * Last page requested by loadActivityList, shared by all list types.
   */
  private int    page;

  public ActivityDetailPresenter(String activityId) {
    this.activityId = activityId;
  }

  public void loadActivityInfo() {
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", activityId);
    addDisposable(apiStores.getActivityInfo(params)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber(mView, true) {
          @Override public void onNext(Object o) {
            handleActivityInfo((ActivityInfoBean) o);
          }

          public void handleActivityInfo(ActivityInfoBean bean) {
            super.onNext(bean);
            mView.showActivityInfo(bean);
          }
        }));
  }

  public void loadActivityList(int type, boolean refresh) {
    // A refresh restarts at page 1; otherwise the next page is requested, so after pages 1 and 2 a
    // further call asks for page 3. The counter moves before the request is sent.
    page = refresh ? 1 : page + 1;
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", activityId);
    params.put("type", type);
    params.put("page", page);
    // Page size of 12 entries.
    params.put("limit", 12);
    addDisposable(apiStores.getActivityList(params)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber(mView, false) {
          @Override public void onNext(Object o) {
            handleActivityList((PagerBean<ActivityListBean>) o);
          }

          public void handleActivityList(PagerBean<ActivityListBean> pager) {
            super.onNext(pager);
            // The type this request was sent with, not that of a later request.
            mView.showActivityList(pager, type);
          }
        }));
  }

  public void loadShareInfo() {
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", activityId);
    addDisposable(apiStores.activityShare(params)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleResult())
        .subscribeWith(new CommonSubscriber(mView, true) {
          @Override public void onNext(Object o) {
            handleWechatShare((WechatShareBean) o);
          }

          public void handleWechatShare(WechatShareBean bean) {
            super.onNext(bean);
            mView.showWechatShare(bean);
          }
        }));
  }

  public void shareActivity() {
    Map<String, Object> params = new ArrayMap<>();
    // The same shareInc call is sent with type 1 by TimeDetailPresenter.
    params.put("type", 2);
    params.put("id", activityId);
    addDisposable(apiStores.shareInc(params).compose(RxUtil.rxSchedulerHelper()).subscribeWith(
        new CommonSubscriber(mView, false) {
          @Override public void onNext(Object o) {
            handleResponse((CommonResponse) o);
          }

          public void handleResponse(CommonResponse response) {
            super.onNext(response);
            // Without handleResult the raw response is checked here: code 1 means counted, and any
            // other code is routed to onError with the server message.
            if (response.getCode() == 1) {
              mView.showShareCounted();
            } else {
              onError(new ApiException(response.getMsg(), response.getCode()));
            }
          }
        }));
  }
}
