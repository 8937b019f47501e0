/*
 * Sends agent requests for the level list, an audit result, opening, rejecting, verification info
 * and cancelling an application, and reports each outcome to an AgentListContract view. Each
 * method adds its subscription with addDisposable and applies RxUtil's scheduler helper. Most then
 * check the response code: 1 calls the matching view method, and any other code shows the server
 * message as a toast. loadVerifyInfo instead uses RxUtil.handleResult and receives the bean
 * directly. The boolean passed to CommonSubscriber is false only for the level list, and
 * loadVerifyInfo uses the one-argument constructor.
 */
package com.renvarex.mizi.ui.agent.presenter;

import com.renvarex.mizi.base.presenter.BasePresenter;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.http.subscriber.CommonSubscriber;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.AgentAuditResult;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.ui.agent.contract.AgentListContract;

import java.util.List;
import java.util.Map;

public class AgentAuditPresenter extends BasePresenter<AgentListContract.AgentListView> implements AgentListContract.Presenter {
    
    /**
     * Fetches the list of levels and passes it to showLevelList when the response code is 1.
     */
    public void loadLevelList(Map<String, Object> params) {
        addDisposable(apiStores.getLevelList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse<List<DredgeAgencyAgentLevelBean>>>(mView, false) {
                    @Override
                    public void onNext(CommonResponse<List<DredgeAgencyAgentLevelBean>> response) {
                        // The base subscriber's onNext runs before the code check, the same order
                        // as in the other handlers here.
                        super.onNext(response);
                        
                        // Code 1 is the only success value checked; any other code shows getMsg()
                        // as a toast and passes nothing else to the view.
                        if(response.getCode() == 1){
                            mView.showLevelList(response.getData());
                            
                        }else{
                            mView.showToast(response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
        
    }
    
    
    
    /**
     * Sends params to the repending endpoint and passes the returned AgentAuditResult to
     * showAgentAuditResult on code 1.
     */
    public void loadAuditResult(Map<String, Object> params) {
        addDisposable(apiStores.repending(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse<AgentAuditResult>>(mView, true) {
                    @Override
                    public void onNext(CommonResponse<AgentAuditResult> response) {
                        super.onNext(response);
                        
                        if(response.getCode() == 1){
                            mView.showAgentAuditResult(response.getData());
                            
                        }else{
                            mView.showToast(response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
        
    }
    
    /**
     * On success the view only gets onAgentOpened. The response body is not read.
     */
    public void openAgent(Map<String, Object> params) {
        addDisposable(apiStores.doOpenAgent(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse response) {
                        super.onNext(response);
                        
                        if(response.getCode() == 1){
                            mView.onAgentOpened();
                            
                        }else{
                            mView.showToast(response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
        
    }
    
    /**
     * On success the view only gets onAgentRejected.
     */
    public void rejectAgent(Map<String, Object> params) {
        addDisposable(apiStores.rejectAgent(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse response) {
                        super.onNext(response);
                        
                        if(response.getCode() == 1){
                            mView.onAgentRejected();
                            
                        }else{
                            mView.showToast(response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
        
    }
    
    public void loadVerifyInfo(Map<String, Object> params) {
        // handleResult unwraps the response, so onNext receives the AgentAuditListBean itself
        // instead of a CommonResponse; with no onError override, failures go to CommonSubscriber.
        addDisposable(apiStores.getVerifyInfo(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<AgentAuditListBean>(mView) {
                    @Override
                    public void onNext(AgentAuditListBean bean) {
                        super.onNext(bean);
                        
                        mView.showVerifyInfo(bean);
                        
                    }
                }));
        
    }
    
    /**
     * On success this calls onApplyCancelled on the view. No data is read from the response.
     */
    public void changeApply(Map<String, Object> params) {
        // Sends params to the changeApply endpoint; on any code other than 1 the server message is
        // shown as a toast instead.
        addDisposable(apiStores.changeApply(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new CommonSubscriber<CommonResponse>(mView, true) {
                    @Override
                    public void onNext(CommonResponse response) {
                        super.onNext(response);
                        
                        if(response.getCode() == 1){
                            mView.onApplyCancelled();
                            
                        }else{
                            mView.showToast(response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
        
    }
}
