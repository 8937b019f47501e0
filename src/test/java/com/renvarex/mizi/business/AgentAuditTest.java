/*
 * Tests the agent-audit screens as the superior a request waits for. auditScreen makes a new paid
 * agent, files requests naming it as superior and opens the audit screen from the business tab;
 * tab picks a page of the screen's view pager, where position 1 holds pending requests, 2 approved
 * and 3 refused; detail opens one row's detail screen. A decision replaces the detail with a new
 * one, which decided follows, and the lists must reload with it.
 */
package com.renvarex.mizi.business;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.ui.agent.activity.AgentAuditActivity;
import com.renvarex.mizi.ui.agent.activity.AgentAuditDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agent audit: the lists of requests and the decision on one, as the agent it waits for. */
public class AgentAuditTest extends BusinessTestCase {

    /** The audit screen, opened from the business tab, of a new agent with these requests waiting. */
    private static AgentAuditActivity auditScreen(String... names) throws Exception {
        // Paid, so the business tab opens; each request uses a fresh phone and names this agent's
        // mobile as superior.
        LoginBean me = newAgent(true);
        for (String name : names) {
            apply(freshPhone(), name, me.getMobile());
        }
        businessTab().findViewById(R.id.cl_agent_audit).performClick();
        return follow(AgentAuditActivity.class);
    }

    private static RecyclerView tab(AgentAuditActivity audit, int position) {
        // Each pager page holds its list under rl_common.
        return page(audit.findViewById(R.id.vp_agent_audit), position).findViewById(R.id.rl_common);
    }

    private static AgentAuditDetailActivity detail(RecyclerView list, int row) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return follow(AgentAuditDetailActivity.class);
    }

    /** The detail the decision opens in place of the old one. */
    private static AgentAuditDetailActivity decided(AgentAuditDetailActivity detail, int button) {
        // Pending main-looper work runs first, so the button acts on the settled screen.
        idle();
        click(detail, button);
        return follow(AgentAuditDetailActivity.class);
    }

    @Test
    public void approveAtAChosenLevelAndTheListsRefresh() throws Exception {
        AgentAuditActivity audit = auditScreen("申请甲", "申请乙");
        RecyclerView pending = tab(audit, 1);
        assertEquals(2, pending.getAdapter().getItemCount());
        // Row 1 holds the first name filed, so the later request is listed above it.
        AgentAuditDetailActivity detail = detail(pending, 1);
        assertEquals("申请甲", text(detail, R.id.tv_true_name));
        assertEquals("待审核", text(detail, R.id.tv_title));
        // Choosing row 1 of the level dialog shows that level's name on the detail.
        chooseLevel(detail, R.id.ll_agent_level, 1);
        assertEquals("一级代理", text(detail, R.id.tv_agent_level));

        AgentAuditDetailActivity after = decided(detail, R.id.tv_agent_super_now_open);
        assertEquals("已通过", text(after, R.id.tv_title));
        assertEquals("一级代理", text(after, R.id.tv_agent_level));
        // Pending drops to one and approved gains one without reopening the screen, so the
        // decision must refresh both lists.
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals(1, tab(audit, 2).getAdapter().getItemCount());
        // The new member is found on the server by name, with the level chosen.
        assertEquals("一级代理", api().searchMember(map("real_name", "申请甲", "limit", 10, "page", 1))
                .blockingFirst().getData().getData().get(0).getLevel());
    }

    @Test
    public void rejectMovesTheRequestToTheRefusedList() throws Exception {
        AgentAuditActivity audit = auditScreen("申请丁");
        AgentAuditDetailActivity detail = detail(tab(audit, 1), 0);
        click(detail, R.id.tv_agent_super_refuse);
        // Refusing goes through a confirm dialog first.
        click(dialogWith(R.id.btn_dialog_confirm), R.id.btn_dialog_confirm);
        AgentAuditDetailActivity after = follow(AgentAuditDetailActivity.class);
        assertEquals("已拒绝", text(after, R.id.tv_title));
        RecyclerView refused = tab(audit, 3);
        assertEquals(1, refused.getAdapter().getItemCount());
        assertEquals("已拒绝", text(refused.findViewHolderForAdapterPosition(0).itemView, R.id.tv_state));
    }

    @Test
    public void ownLevelGoesToTheSuperiorAndTheInviterMayCancel() throws Exception {
        AgentAuditActivity audit = auditScreen("申请丙");
        AgentAuditDetailActivity detail = detail(tab(audit, 1), 0);
        // Row 0 turns the open button into a submit-request button and hides refuse, and the
        // request then goes up to the founder.
        chooseLevel(detail, R.id.ll_agent_level, 0);
        assertEquals("提交申请", text(detail, R.id.tv_agent_super_now_open));
        assertFalse(detail.findViewById(R.id.tv_agent_super_refuse).isShown());

        AgentAuditDetailActivity after = decided(detail, R.id.tv_agent_super_now_open);
        assertEquals("申请提交成功", toast());
        assertEquals("王米子", text(after, R.id.tv_super_manage_man));
        assertTrue(after.findViewById(R.id.tv_agent_invite_cancel_apply).isShown());
        // waitingForFounder signs in as the founder, whose list must show the request with status
        // 3.
        assertTrue(waitingForFounder().stream().anyMatch(bean -> bean.getName().equals("申请丙") && bean.getStatus() == 3));
    }

    @Test
    public void openingAsksForALevelFirstAndThePhoneCallsTheApplicant() throws Exception {
        AgentAuditActivity audit = auditScreen("申请戊");
        AgentAuditDetailActivity detail = detail(tab(audit, 1), 0);
        click(detail, R.id.tv_agent_super_now_open);
        // With no level chosen, opening is refused and nothing starts.
        assertEquals("请先选择代理级别", toast());
        assertNull(nextStarted());

        // CALL_PHONE is granted first; the call intent must carry the number shown as a tel URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.tv_agent_phone);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + text(detail, R.id.tv_agent_phone), call.getData().toString());
    }
}
