/*
 * Lists agent levels by name. Each item is cast to DredgeAgencyAgentLevelBean, and the level icon
 * is hidden on every row.
 */
package com.renvarex.mizi.ui.agent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;

import java.util.List;

public class AgentAuditDetailLevelAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (DredgeAgencyAgentLevelBean) item);
    }

    public AgentAuditDetailLevelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void convertItem(BaseViewHolder helper, DredgeAgencyAgentLevelBean item) {
        helper.setText(R.id.tv_agent_level, item.getName());
        // setVisible with false makes the icon INVISIBLE rather than GONE, so it still takes its
        // space and every row keeps the same width.
        helper.setVisible(R.id.iv_agent_level, false);
    }
}
