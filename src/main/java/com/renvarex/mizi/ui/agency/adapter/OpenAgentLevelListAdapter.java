/*
 * Shows each agent level row by casting the list item to DredgeAgencyAgentLevelBean and writing
 * its name into the tv_agent_level view of the given layout.
 */
package com.renvarex.mizi.ui.agency.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;

public class OpenAgentLevelListAdapter extends CommonRefreshAdapter {

    public OpenAgentLevelListAdapter(int layoutResID) {
        super(layoutResID);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if an item of any other type reaches this adapter.
        bindLevelName(helper, (DredgeAgencyAgentLevelBean) item);
    }

    protected void bindLevelName(BaseViewHolder helper, DredgeAgencyAgentLevelBean item){
        helper.setText(R.id.tv_agent_level,item.getName());
    }
}
