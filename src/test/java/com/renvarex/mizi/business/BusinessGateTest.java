/*
 * Follows a new unpaid agent from a closed business tab to an open one: the tab shows the account
 * dialog instead of the team entry, the deposit is marked paid on the server, and the dialog's
 * next step then reports the account activated. Once open, the tab's three entries must start the
 * team, open-agent and audit screens.
 */
package com.renvarex.mizi.business;

import android.app.Dialog;
import android.widget.RadioButton;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.agency.activity.DredgeAgencyActivity;
import com.renvarex.mizi.ui.agent.activity.AgentAuditActivity;
import com.renvarex.mizi.ui.main.activity.MainActivity;
import com.renvarex.mizi.ui.team.activity.TeamMemberActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The business tab opens only for an activated account: identity approved and deposit paid. */
public class BusinessGateTest extends BusinessTestCase {

    @Test
    public void businessTabOpensOnceTheServerHasTheDeposit() throws Exception {
        LoginBean me = newAgent(false);
        MainActivity main = launch(MainActivity.class);
        RadioButton business = main.findViewById(R.id.rb_business);
        business.performClick();
        idle();
        // The team entry is absent while the account is not activated.
        assertNull(main.findViewById(R.id.cl_my_team));
        Dialog account = dialogWith(R.id.btn_next);
        assertEquals("去缴纳保证金", text(account, R.id.btn_next));

        // Paid on the server before the tap, so the next step reads the new state.
        server.markPaid(me.getMobile());
        click(account, R.id.btn_next);
        assertEquals("您的账号已激活成功，请点击进入首页", text(dialogWith(R.id.tv_now_auth), R.id.tv_dialog_describe));
        business.performClick();
        run(300);
        assertTrue(main.findViewById(R.id.cl_my_team).isShown());
        // Starts recorded so far are drained, so each tap below is checked against its own start.
        while (nextStarted() != null) {
        }
        main.findViewById(R.id.cl_my_team).performClick();
        nextStarted(TeamMemberActivity.class);
        idle();
        main.findViewById(R.id.cl_open_agent).performClick();
        nextStarted(DredgeAgencyActivity.class);
        idle();
        main.findViewById(R.id.cl_agent_audit).performClick();
        nextStarted(AgentAuditActivity.class);
    }
}
