/*
 * Shows a paged list of agent audit entries for one audit type, taken from the fragment arguments,
 * and reloads it on pull-to-refresh, load-more and matching refresh events. loadData registers for
 * EventBus events, binds the refresh layout, reads the type and requests the first page. Every
 * request goes through PendingPresenter.loadPendingList, and its result comes back in
 * showAuditList. The adapter is built on the first result, and later results are handed to it
 * together with the inherited isRefresh flag. Tapping a row opens the detail screen for that
 * entry.
 */
package com.renvarex.mizi.ui.agent.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.fragment.BaseRefreshFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.AgentAuditRefreshEvent;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.ui.agent.activity.AgentAuditActivity;
import com.renvarex.mizi.ui.agent.activity.AgentAuditDetailActivity;
import com.renvarex.mizi.ui.agent.adapter.AgentAuditAdapter;
import com.renvarex.mizi.ui.agent.contract.AgentAuditContract;
import com.renvarex.mizi.ui.agent.presenter.PendingPresenter;
import com.renvarex.mizi.util.EventBusUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentAuditFragment extends BaseRefreshFragment implements AgentAuditContract.AgentAuditView {
    
    @BindView(R.id.rl_common)
    RecyclerView mRlCommon;
    
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    
    AgentAuditAdapter adapter;
    /**
     * Sent as the "type" request parameter and matched against refresh events; set in loadData,
     * and 1 when the arguments lack the key.
     */
    private int auditType;
    
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }
    
    public static AgentAuditFragment newInstance(Bundle bundle) {
        AgentAuditFragment fragment = new AgentAuditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Kept as a separate factory so createPresenter yields a PendingPresenter, the type
     * fetchAgentList casts presenter to.
     */
    protected PendingPresenter newPresenter() {
        return new PendingPresenter();
    }
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_recyclerview;
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void loadData() {
        EventBusUtil.registerIfNotRegistered(this);
        bindRefreshLayout(smartRefreshLayout);
        // The fragment must be created through newInstance with a non-null Bundle, since
        // getArguments() is dereferenced here before the first request.
        auditType = getArguments().getInt(AgentAuditActivity.extraAuditType,1);
        loadInitialData();
    }
    
    private void loadInitialData() {
        fetchAgentList();
    }
    
    @Override
    protected void onRefreshData() {
        fetchAgentList();
    }
    
    @Override
    protected void onLoadMoreData() {
        fetchAgentList();
    }
    
    @Override
    public void showAuditList(PagerBean<AgentAuditListBean> agentAuditListBeanPagerBean) {
        // The page first goes through the inherited paging handling, and only then are the rows
        // shown.
        handlePagerData(agentAuditListBeanPagerBean);
        
        // The first result builds the adapter, layout manager, empty view and click listener once;
        // every later result goes to setData with the inherited isRefresh flag.
        if (adapter == null) {
            adapter = new AgentAuditAdapter(R.layout.item_agent_audit, agentAuditListBeanPagerBean.getData());
            mRlCommon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            
            adapter.setEmptyView(View.inflate(getActivity(), R.layout.item_empty_view, null));
            mRlCommon.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is read from the fragment's own adapter field; its id, turned into a
                    // string, and the whole bean, cast to Serializable, go to the detail screen,
                    // and request code 1001 tags the result.
                    Intent intent = new Intent(getActivity(), AgentAuditDetailActivity.class);
                    intent.putExtra("agentAuditId", "" + ((AgentAuditListBean) AgentAuditFragment.this.adapter.getData().get(position)).getId());
                    intent.putExtra("bean",(Serializable) AgentAuditFragment.this.adapter.getData().get(position));
                    startActivityForResult(intent,1001);
                }
            });
            
        } else adapter.setData(agentAuditListBeanPagerBean.getData(), isRefresh);
        
    }
    
    /**
     * One request builder serves the first load, refresh and load-more: type, a page size of 10
     * and the page number from getNextPage.
     */
    private void fetchAgentList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", auditType);
        params.put("limit", 10);
        params.put("page", getNextPage());
        ((PendingPresenter) presenter).loadPendingList(params);
    }
    
    /**
     * Runs on the main thread and reloads only when the event's type list contains this fragment's
     * auditType. For example, types [1, 3] reload the fragments for types 1 and 3 but not 2. A
     * null or empty list does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgentAuditRefresh(AgentAuditRefreshEvent event) {
        if (event.getTypes() != null && event.getTypes().size() > 0) {
            for (Integer type : event.getTypes()) {
                if (type == auditType){
                    reload();
                    break;
                }
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }
    
}
