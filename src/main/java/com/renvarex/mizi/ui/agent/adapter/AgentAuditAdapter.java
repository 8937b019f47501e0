/*
 * Fills one row of an agent application list from an AgentAuditListBean. A row shows the apply
 * time, a status label whose text and colour depend on the status code, the applicant's name,
 * level and phone, and, when the record has a second party, that party's name and level. convert
 * casts every item to AgentAuditListBean, so the data list must hold only that type or binding
 * throws ClassCastException. Rows are recycled, so each path sets every field it controls to avoid
 * showing stale data.
 */
package com.renvarex.mizi.ui.agent.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.util.CommonUtils;

import java.util.List;

public class AgentAuditAdapter extends CommonRefreshAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (AgentAuditListBean) item);
    }

    public AgentAuditAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void convertItem(BaseViewHolder helper, AgentAuditListBean item) {
        //申请时间
        helper.setText(R.id.tv_time, item.getReg_time());
        //1、3 等待审核 2 通过 其余 拒绝
        if (item.getStatus() == 1 || item.getStatus() == 3) {
            //等待审核
            helper.setText(R.id.tv_state, mContext.getString(R.string.agent_invite_wait_audit));
            // The colour is set in every branch because a recycled row may still carry the colour
            // of its previous status.
            helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.color_8D8D8D));
        } else if (item.getStatus() == 2) {
            //通过
            helper.setText(R.id.tv_state, mContext.getString(R.string.agent_invite_is_pass2));
            helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setText(R.id.tv_state, mContext.getString(R.string.agent_invite_is_reject));
            helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.color_FF5E8B));
        }

        helper.setText(R.id.tv_agent_name, mContext.getString(R.string.agent_new_name) + item.getName());
        // A level name that CommonUtils.isNull rejects is replaced by the fixed "未选择" text after
        // the title.
        if (CommonUtils.isNull(item.getLevel_name())) {
            helper.setText(R.id.tv_agent_level, mContext.getString(R.string.agent_level_title3) + "未选择");
        } else {
            helper.setText(R.id.tv_agent_level, mContext.getString(R.string.agent_level_title3) + item.getLevel_name());
        }

        helper.setText(R.id.tv_agent_phone, mContext.getString(R.string.agent_phone) + item.getMobile());

        // The other-party block appears only when ruid is positive and differs from puid. Example:
        // puid 5 and ruid 5 hide it. With puid 5, ruid 8 and logged-in uid 8, it shows pname and
        // plevel_name under the dispose-man title.
        if (item.getRuid() > 0 && !item.getPuid().equals(item.getRuid())) { //puid 与 ruid 不同时显示对方信息
            if (item.getRuid().equals(LoginBean.getInstance().getUid())) {  //当前用户是 ruid
                helper.setVisible(R.id.ll_other_info, true);
                helper.setText(R.id.tv_invite_name, mContext.getString(R.string.agent_dispose_man) + item.getPname());
                helper.setText(R.id.tv_invite_person_level, item.getPlevel_name());
            } else if (item.getPuid().equals(LoginBean.getInstance().getUid())) { //当前用户是 puid
                helper.setVisible(R.id.ll_other_info, true);
                helper.setText(R.id.tv_invite_name, mContext.getString(R.string.agent_inviter_man) + item.getRname());
                helper.setText(R.id.tv_invite_person_level, item.getRlevel_name());
            } else {
                // setGone with false makes the block GONE, so it takes no space. A logged-in user
                // who is neither party sees nothing here.
                helper.setGone(R.id.ll_other_info, false);
            }

        }else {
            helper.setGone(R.id.ll_other_info, false);
        }

    }
}
