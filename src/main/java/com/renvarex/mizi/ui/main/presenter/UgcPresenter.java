/*
 * Handles user-generated posts for a timeline view: loading lists and user info, following,
 * liking, counting shares, deleting, and merging two team feeds into one page. Two request styles
 * appear. Plain reads use handleResult, so the subscriber gets the payload directly. Actions and
 * team feeds skip it and receive the raw CommonResponse, so each one treats code 1 as success and
 * otherwise passes the response message to showToast. On success, actions hand their own request
 * map back to the view. The class holds no fields, so each call is independent.
 */
package com.renvarex.mizi.ui.main.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;
import com.renvarex.mizi.ui.main.contract.TimeContract;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UgcPresenter extends BasePresenter<TimeContract.TimeView> implements TimeContract.Presenter {

    /**
     * All query keys, paging included, come from the caller's map, and the resulting page goes to
     * showTimeList.
     */
    public void loadUgcList(Map<String, Object> map) {
        addDisposable(apiStores.getUGCList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PagerBean<TimeListBean>>(mView, true) {
                    @Override
                    public void onNext(PagerBean<TimeListBean> data) {
                        super.onNext(data);
                        mView.showTimeList(data);
                    }
                })
        );
    }

    public void loadUgcInfo(Map<String, Object> map) {
        addDisposable(apiStores.getUgcInfo(map)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<TimeUserInfoBean>(mView, true) {
                    @Override
                    public void onNext(TimeUserInfoBean data) {
                        super.onNext(data);
                        mView.showUserInfo(data);
                    }
                })
        );
    }

    /**
     * The map is final so the anonymous subscriber can capture it and hand that same request map
     * to showFollowChanged when the code is 1. Nothing from the response body reaches the view on
     * success.
     */
    public void followUser(final Map<String, Object> map) {
        addDisposable(apiStores.isFollow(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse data) {
                        super.onNext(data);
                        // Any code other than 1 counts as failure whatever its value, and only the
                        // server's message is shown.
                        if (data.getCode() == 1) {
                            mView.showFollowChanged(map);
                        } else {
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * Follows the same pattern as followUser: on code 1 the request map goes back through
     * showLikeChanged, and otherwise the message is shown as a toast.
     */
    public void likeUgc(final Map<String, Object> map) {
        addDisposable(apiStores.likesUgc(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            mView.showLikeChanged(map);
                        } else {
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * On success, postId is handed back to showActivityLikeChanged together with the request map.
     * On failure the view gets only the toast, and postId is not used.
     */
    public void likeActivity(final Map<String, Object> map, final Long postId) {
        addDisposable(apiStores.likesActivity(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            mView.showActivityLikeChanged(map, postId);
                        } else {
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * On success, postId goes to showShareCounted.
     */
    public void incrementShare(final Map<String, Object> map, final Long postId) {
        addDisposable(apiStores.shareInc(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            mView.showShareCounted(map, postId);
                        } else {
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }


    /**
     * The two team requests are combined into one page. Items for typeOneParams come first, then
     * items for typeTwoParams. A response counts only if its code is 1 and its inner list is
     * non-null and non-empty. For example, 3 items plus a failed second response gives a 3-item
     * page. Two failures give an empty page, not an error.
     */
    public void loadMergedTeamUgc(Map<String, Object> typeOneParams, Map<String, Object> typeTwoParams) {
        // Combines both team UGC responses into one page, skipping failed or empty ones
        addDisposable(Flowable.zip(apiStores.getTeamUgc(typeOneParams), apiStores.getTeamUgc(typeTwoParams), new BiFunction<CommonResponse<PagerBean<TimeListBean>>, CommonResponse<PagerBean<TimeListBean>>, PagerBean<TimeListBean>>() {
            // Flowable.zip waits for one response from each request and calls apply once with the
            // pair. If either request errors, no merged page is built, and the error goes to the
            // subscriber's onError instead of being treated as an empty response.
            @Override
            public PagerBean<TimeListBean> apply(CommonResponse<PagerBean<TimeListBean>> responseFormal, CommonResponse<PagerBean<TimeListBean>> responseBizAnc) throws Exception {
                // Only the item list of the new page is set. Any other PagerBean fields stay at
                // their defaults, and the paging details of both responses are dropped.
                PagerBean<TimeListBean> ugcBean = new PagerBean<>();
                List<TimeListBean> list = new ArrayList<>();

                // The conditions are checked left to right and stop at the first false one, so
                // getData() is never called on a null payload.
                if (responseFormal.getCode() == 1 &&
                        responseFormal.getData() != null &&
                        responseFormal.getData().getData() != null &&
                        responseFormal.getData().getData().size() > 0) {
                    list.addAll(responseFormal.getData().getData());
                }
                // This test is independent of the first, so one failed response never hides the
                // other's items. Items that appear in both responses are kept twice, because
                // addAll does not filter them.
                if (responseBizAnc.getCode() == 1 &&
                        responseBizAnc.getData() != null &&
                        responseBizAnc.getData().getData() != null &&
                        responseBizAnc.getData().getData().size() > 0) {
                    list.addAll(responseBizAnc.getData().getData());
                }
                ugcBean.setData(list);
                return ugcBean;
            }
        })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<PagerBean<TimeListBean>>(mView, false) {
                    // No handleResult step is needed here because the zip function already returns
                    // a plain PagerBean. The merged page goes to showMoreTimeList.
                    @Override
                    public void onNext(PagerBean<TimeListBean> data) {
                        super.onNext(data);
                        mView.showMoreTimeList(data);
                    }
                })
        );
    }


    /**
     * Fetches a single team feed and keeps the raw response so that a code other than 1 can be
     * shown as a toast. On success the inner page goes to showNewTimeList, not to the
     * showMoreTimeList used by the merged load.
     */
    public void loadTeamUgc(Map<String, Object> map) {
        addDisposable(apiStores.getTeamUgc(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse<PagerBean<TimeListBean>>>(mView, true) {
                    @Override
                    public void onNext(CommonResponse<PagerBean<TimeListBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            mView.showNewTimeList(data.getData());
                        } else {
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }


    /**
     * On code 1 the view is told to show its empty state rather than getting the map back, so it
     * is not told which item was removed.
     */
    public void deleteUgc(Map<String, Object> map) {
        addDisposable(apiStores.delUgc(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            mView.showEmptyState();
                        } else {
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }
}
