/*
 * Fetches the help center data and hands it to the view. The request runs through RxUtil's
 * scheduler and result transformers, and the emitted item is cast to HelperBean and passed to
 * showHelpContent on the attached view.
 */
package com.renvarex.mizi.ui.helper;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.HelperBean;

public class HelperPresenter
        extends BasePresenter<HelperContract.HelperView>
        implements HelperContract.Presenter {

    public void loadHelpCenter() {
        addDisposable(
                apiStores
                        .getHelpCenter()
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(
                                new CommonSubscriber(mView,true) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleHelpCenter((HelperBean) o);
                                    }

                                    public void handleHelpCenter(HelperBean helperBean) {
                                        // super.onNext runs before the view callback, so
                                        // CommonSubscriber's handling comes first. An item that is
                                        // not a HelperBean already throws ClassCastException at
                                        // the cast in onNext, before this method is reached.
                                        super.onNext(helperBean);
                                        mView.showHelpContent(helperBean);
                                    }
                                }));
    }
}
