/*
 * Declares the MVP pairing for the agency-opening screen: an empty presenter type tied to
 * DredgeAgencyView, whose three callbacks a presenter uses to return results for display.
 */
package com.renvarex.mizi.ui.agency.contract;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.base.presenter.MvpView;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.model.bean.OpenAgencyBean;
import com.renvarex.mizi.model.bean.WechatShareBean;

import java.util.List;

public interface DredgeAgencyContract {
    /**
     * Adds nothing to MvpPresenter; it only fixes the view type to DredgeAgencyView.
     */
    interface Presenter extends MvpPresenter<DredgeAgencyView> {

    }

    /**
     * DredgeAgencyView receives the open result, the share data and the agent level list.
     */
    interface DredgeAgencyView extends MvpView {
        void showOpenAgencyResult(OpenAgencyBean openAgencyBean);

        void showWechatShare(WechatShareBean wechatShareBean);

        void showAgentLevels(List<DredgeAgencyAgentLevelBean> levelList);
    }
}
