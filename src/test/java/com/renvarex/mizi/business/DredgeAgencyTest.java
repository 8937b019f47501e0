/*
 * Drives the open-agent flow against the test server, starting from the business tab and ending in
 * DredgeAgencyActivity, for a fresh agent made by newAgent. openScreen fills in the phone, the
 * name and the level row, then returns the screen. The first test picks a lower level and the Hong
 * Kong area code, confirms and tries the share. It then signs in as the new number to read back
 * the stored level, area code and deposit. The second test picks the own level and checks the
 * submit wording and the founder's waiting list.
 */
package com.renvarex.mizi.business;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.agency.activity.DredgeAgencyActivity;
import com.renvarex.mizi.ui.areaNum.activity.AreaNumActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening an agent: a lower level opens at once, the own level goes to the superior for review. */
public class DredgeAgencyTest extends BusinessTestCase {

    /**
     * Runs only after newAgent has signed an agent in, since it starts from the business tab. The
     * row index goes straight to chooseLevel: in these tests row 0 gives the own level and row 1
     * the level below.
     */
    private static DredgeAgencyActivity openScreen(String phone, String name, int levelRow) throws Exception {
        businessTab().findViewById(R.id.cl_open_agent).performClick();
        DredgeAgencyActivity dredge = follow(DredgeAgencyActivity.class);
        type(dredge, R.id.et_phone_number, phone);
        type(dredge, R.id.et_actual_name, name);
        chooseLevel(dredge, R.id.cl_choose_level, levelRow);
        return dredge;
    }

    @Test
    public void openALowerAgentAndShareTheInvitation() throws Exception {
        newAgent(true);
        String phone = freshPhone();
        DredgeAgencyActivity dredge = openScreen(phone, "吴新人", 1);
        assertEquals("一级代理", text(dredge, R.id.tv_actual_name));
        dredge.findViewById(R.id.cl_choose_area).performClick();
        AreaNumActivity area = follow(AreaNumActivity.class);
        RecyclerView areas = area.findViewById(R.id.rl_common);
        // The adapter's data is searched instead of the visible rows, because the wanted country
        // may lie outside the laid-out part of the list.
        List<?> countries = ((BaseQuickAdapter<?, ?>) areas.getAdapter()).getData();
        for (int row = 0; row < countries.size(); row++) {
            if ("中国香港".equals(((AreaNumBean) countries.get(row)).getCountry())) {
                // Scrolling and idling first lets the RecyclerView lay that row out, so
                // findViewHolderForAdapterPosition finds a holder to click.
                areas.scrollToPosition(row);
                idle();
                areas.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
        idle();
        assertEquals("+852", text(dredge, R.id.tv_area_num));

        click(dredge, R.id.tv_confirm);
        assertTrue(dredge.findViewById(R.id.cl_open_agent_success).isShown());
        click(dredge, R.id.tv_share);
        // No WeChat package is installed in this test, so the share ends in this toast.
        assertEquals("您还未安装微信客户端！", toast());
        LoginBean opened = signIn(phone);
        assertEquals(3, (int) opened.getLevel());
        // Signing in as the new number reads the account back. The area code is stored without the
        // plus sign the screen shows: 852 against +852.
        assertEquals("852", opened.getTelcode());
        assertEquals("2000.00", opened.getCash_deposit());
        assertEquals(0, (int) opened.getIs_cash_deposit());
    }

    @Test
    public void ownLevelIsSubmittedForTheSuperiorsReview() throws Exception {
        newAgent(true);
        String phone = freshPhone();
        DredgeAgencyActivity dredge = openScreen(phone, "王同级", 0);
        assertEquals("提交", text(dredge, R.id.tv_confirm));
        idle();
        click(dredge, R.id.tv_confirm);
        assertEquals("已提交，等待上级审核", text(dredge, R.id.tv_agent_success));
        assertEquals("请联系上级审核：+86 " + FOUNDER, text(dredge, R.id.tv_tips));
        assertEquals("微信发送申请", text(dredge, R.id.tv_share));

        // The pending application is checked on the founder's side by the new phone number, not
        // only by the screen's wording.
        assertTrue(waitingForFounder().stream().anyMatch(bean -> bean.getMobile().equals(phone) && bean.getStatus() == 3));
    }
}
