/*
 * Casts each item to AgentAuditBean and passes it to convertBean, which currently leaves the row
 * unchanged.
 */
package com.renvarex.mizi.ui.topicality.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.model.bean.AgentAuditBean;

public class TopicalityListAdapter extends CommonRefreshAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item){
        // An item of any other type throws ClassCastException here.
        convertBean(helper, (AgentAuditBean) item);
    }

    protected void convertBean(BaseViewHolder holder, AgentAuditBean item) {

    }

    public TopicalityListAdapter() {
        super(0);
    }
}
