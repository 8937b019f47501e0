package com.renvarex.mizi.business;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.agency.activity.DredgeAgencyActivity;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening an agent: a lower level opens at once, the own level goes to the superior for review. */
public class DredgeAgencyTest extends BusinessTestCase {

    private static DredgeAgencyActivity openScreen(String phone, String name, int levelRow) throws Exception {
        businessTab().findViewById(R.id.cl_open_agent).performClick();
        DredgeAgencyActivity dredge = follow(DredgeAgencyActivity.class, nextStarted());
        ((EditText) dredge.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) dredge.findViewById(R.id.et_actual_name)).setText(name);
        dredge.findViewById(R.id.cl_choose_level).performClick();
        idle();
        RecyclerView levels = dialogWith(R.id.mhrl_max).findViewById(R.id.mhrl_max);
        levels.findViewHolderForAdapterPosition(levelRow).itemView.performClick();
        idle();
        return dredge;
    }

    @Test
    public void openALowerAgentAndShareTheInvitation() throws Exception {
        newAgent("周开通", true);
        String phone = freshPhone();
        DredgeAgencyActivity dredge = openScreen(phone, "吴新人", 1);
        assertEquals("一级代理", text(dredge, R.id.tv_actual_name));
        dredge.findViewById(R.id.cl_choose_area).performClick();
        AreaNumActivity area = follow(AreaNumActivity.class, nextStarted());
        RecyclerView areas = area.findViewById(R.id.rl_common);
        List<?> countries = ((BaseQuickAdapter<?, ?>) areas.getAdapter()).getData();
        for (int row = 0; row < countries.size(); row++) {
            if ("中国香港".equals(((AreaNumBean) countries.get(row)).getCountry())) {
                areas.scrollToPosition(row);
                idle();
                areas.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
        idle();
        assertEquals("+852", text(dredge, R.id.tv_area_num));

        dredge.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(dredge.findViewById(R.id.cl_open_agent_success).isShown());
        dredge.findViewById(R.id.tv_share).performClick();
        idle();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        LoginBean opened = signIn(phone);
        assertEquals(3, (int) opened.getLevel());
        assertEquals("852", opened.getTelcode());
        assertEquals("2000.00", opened.getCash_deposit());
        assertEquals(0, (int) opened.getIs_cash_deposit());
    }

    @Test
    public void ownLevelIsSubmittedForTheSuperiorsReview() throws Exception {
        newAgent("郑平级", true);
        String phone = freshPhone();
        DredgeAgencyActivity dredge = openScreen(phone, "王同级", 0);
        assertEquals("提交", text(dredge, R.id.tv_confirm));
        idle();
        dredge.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("已提交，等待上级审核", text(dredge, R.id.tv_agent_success));
        assertEquals("请联系上级审核：+86 " + FOUNDER, text(dredge, R.id.tv_tips));
        assertEquals("微信发送申请", text(dredge, R.id.tv_share));

        signIn(FOUNDER);
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("limit", 100);
        params.put("page", 1);
        List<AgentAuditListBean> waiting = api().getPendingList(params).blockingFirst().getData().getData();
        assertTrue(waiting.stream().anyMatch(bean -> bean.getMobile().equals(phone) && bean.getStatus() == 3));
    }
}
