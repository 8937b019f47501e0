/*
 * Drives a time detail screen for one time id fixed at construction: loading its details,
 * following a user, counting a share and liking it. Each request goes through apiStores with
 * RxUtil's schedulers and a CommonSubscriber registered with addDisposable. Only loadDetail
 * unwraps with RxUtil.handleResult. The other three read the CommonResponse code themselves,
 * treating 1 as success and turning any other code into an ApiException passed to onError.
 */
package com.renvarex.mizi.ui.time.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.ui.time.contract.TimeListContract;

import java.util.Map;

/**
 * 时光详情
 */

public class TimeDetailPresenter extends BasePresenter<TimeListContract.TimeListView>
    implements TimeListContract.TimeListPresenter {

  private String timeId;

  public TimeDetailPresenter(String timeId) {
    this.timeId = timeId;
  }

  public void loadDetail() {
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", timeId);
    addDisposable(
        apiStores.getUgcDetails(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(
            new CommonSubscriber(mView, true) {
              @Override public void onNext(Object o) {
                handleDetail((TimeListBean) o);
              }

              public void handleDetail(TimeListBean bean) {
                super.onNext(bean);
                mView.showTimeDetail(bean);
              }
            }));
  }

  /**
   * Follows by the given user id, not the time id; the type is passed through unchanged as
   * is_type.
   */
  public void follow(long id, int type) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("uid", id);
    params.put("is_type", type);
    addDisposable(
        apiStores.isFollow(params).compose(RxUtil.rxSchedulerHelper()).subscribeWith(
            new CommonSubscriber(mView, true) {
              @Override public void onNext(Object o) {
                handleResponse((CommonResponse) o);
              }

              public void handleResponse(CommonResponse response) {
                super.onNext(response);
                if (response.getCode() == 1) {
                  mView.showFollowChanged();
                } else {
                  onError(new ApiException(response.getMsg(), response.getCode()));
                }
              }
            }));
  }

  public void shareTime() {
    Map<String, Object> params = new ArrayMap<>();
    // Type 1 here, where ActivityDetailPresenter sends 2 to the same shareInc call.
    params.put("type", 1);
    params.put("id", timeId);
    addDisposable(apiStores.shareInc(params).compose(RxUtil.rxSchedulerHelper()).subscribeWith(
        new CommonSubscriber(mView, false) {
          @Override public void onNext(Object o) {
            handleResponse((CommonResponse) o);
          }

          public void handleResponse(CommonResponse response) {
            super.onNext(response);
            if (response.getCode() == 1) {
              mView.showShareCounted();
            } else {
              onError(new ApiException(response.getMsg(), response.getCode()));
            }
          }
        }));
  }

  /**
   * The type is sent as is_type; on success the view is told only that the like state changed, not
   * the new state.
   */
  public void likeTime(int type) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("id", timeId);
    params.put("is_type", type);
    addDisposable(
        apiStores.likesUgc(params).compose(RxUtil.rxSchedulerHelper()).subscribeWith(
            new CommonSubscriber(mView, true) {
              @Override public void onNext(Object o) {
                handleResponse((CommonResponse) o);
              }

              public void handleResponse(CommonResponse response) {
                super.onNext(response);
                if (response.getCode() == 1) {
                  mView.showLikeChanged();
                } else {
                  onError(new ApiException(response.getMsg(), response.getCode()));
                }
              }
            }));
  }
}
