/*
 * Makes the agency-opening network calls for one view. Each method builds a request from
 * apiStores, applies the shared scheduler and result transformers, subscribes with a
 * CommonSubscriber bound to mView, and passes the payload to a matching view callback. Every
 * subscription goes through addDisposable. Every callback reads mView, so a view must be attached
 * before any call. Both loadWechatInvite and shareInvite report through showWechatShare, so the
 * view cannot tell their results apart by callback.
 */
package com.renvarex.mizi.ui.agency.presenter;

import android.util.ArrayMap;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.OpenAgencyBean;
import com.renvarex.mizi.model.bean.WechatShareBean;
import com.renvarex.mizi.ui.agency.contract.DredgeAgencyContract;

import java.util.List;
import java.util.Map;

public class OpenAgentPresenterImpl extends BasePresenter<DredgeAgencyContract.DredgeAgencyView> implements DredgeAgencyContract.Presenter {

    /**
     * Fetches the selectable agent levels and passes the list to showAgentLevels as it arrives, so
     * an empty list reaches the view unchanged.
     */
    public void loadLevelList() {
        addDisposable(
                apiStores.getLevelList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<List<DredgeAgencyAgentLevelBean>>handleResult())
                .subscribeWith(new CommonSubscriber<List<DredgeAgencyAgentLevelBean>>(mView,true) {
                    @Override
                    public void onNext(List<DredgeAgencyAgentLevelBean> bean) {
                        super.onNext(bean);
                        mView.showAgentLevels(bean);
                    }
                })
        );
    }

    /**
     * Sends the four form values under the server keys telcode, user_name, real_name and level.
     * The level is boxed to Integer, and the strings are put exactly as given, including null.
     */
    public void openAgency(String telCode,String userName,String realName,int level) {
        Map<String,Object> params = new ArrayMap<>();
        params.put("telcode",telCode);
        params.put("user_name",userName);
        params.put("real_name",realName);
        params.put("level",level);
        addDisposable(
                apiStores.openAgency(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<OpenAgencyBean>handleResult())
                .subscribeWith(new CommonSubscriber<OpenAgencyBean>(mView,true) {
                    @Override
                    public void onNext(OpenAgencyBean t) {
                        super.onNext(t);
                        mView.showOpenAgencyResult(t);
                    }
                })
        );
    }

    public void loadWechatInvite() {
        addDisposable(
                apiStores.wechatInvite()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<WechatShareBean>handleResult())
                .subscribeWith(new CommonSubscriber<WechatShareBean>(mView,true) {
                    @Override
                    public void onNext(WechatShareBean t) {
                        super.onNext(t);
                        mView.showWechatShare(t);
                    }
                })
        );
    }

    /**
     * The logged-in user's level is read at call time. For example, with user level 2, choosing
     * level 2 sends is_invite 1 and choosing level 3 sends 0.
     */
    public void shareInvite(String mobile,int level) {
        Map<String,Object> params = new ArrayMap<>();
        params.put("mobile",mobile);

        // 当前用户等级与所选等级相同时 is_invite 传 1，否则传 0
        if(LoginBean.getInstance().getLevel() == level){
            params.put("is_invite",1);
        }else{
            params.put("is_invite",0);
        }

        addDisposable(
                apiStores.openShare(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<WechatShareBean>handleResult())
                .subscribeWith(new CommonSubscriber<WechatShareBean>(mView,true) {
                    @Override
                    public void onNext(WechatShareBean t) {
                        super.onNext(t);
                        mView.showWechatShare(t);
                    }
                })
        );
    }
}
