/*
 * Pairs a view that receives a WechatShareBean in showShare with a presenter type that adds
 * nothing beyond MvpPresenter.
 */
package com.renvarex.mizi.ui.common.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.WechatShareBean;

public interface ShareContract {
    interface ShareView extends MvpView {
        void showShare(WechatShareBean bean);
    }

    interface SharePresenter extends MvpPresenter<ShareView> {
    }
}
