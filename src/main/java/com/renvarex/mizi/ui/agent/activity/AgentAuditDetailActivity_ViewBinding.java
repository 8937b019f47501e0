/*
 * Wires each view of AgentAuditDetailActivity's layout into the activity's fields, routes clicks
 * on four of them to the activity's onViewClicked, and undoes both in unbind. The constructor
 * looks up each id under source, casts it to the field's type and stores it on target. The four
 * clickable views are also kept in this object's own fields, so unbind can strip their listeners
 * after the target's fields are cleared. A missing id or a view of the wrong widget type makes the
 * constructor throw at once. unbind must run exactly once after construction.
 */
package com.renvarex.mizi.ui.agent.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

/**
 * A non-null target means the bindings are live. unbind sets it to null, which marks them as
 * released.
 */
public class AgentAuditDetailActivity_ViewBinding implements Unbinder {
    private AgentAuditDetailActivity target;
    /**
     * These views are held here as well as on the target, because unbind nulls the target's fields
     * before it removes the listeners.
     */
    private View phoneView;
    private View nowOpenView;
    private View refuseView;
    private View cancelApplyView;

    /**
     * Each findRequired call throws IllegalStateException when the id is absent under source, and
     * its message names the field from the quoted text. So the layout must contain every id listed
     * here.
     */
    public AgentAuditDetailActivity_ViewBinding(final AgentAuditDetailActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tvTrueName'", TextView.class);
        // The phone view is looked up untyped first, so that one instance can be cast for the
        // field and also kept for its click listener.
        View view = Utils.findRequiredView(source, R.id.tv_agent_phone, "field 'tvAgentPhone' and method 'onViewClicked'");
        target.tvAgentPhone = Utils.castView(view, R.id.tv_agent_phone, "field 'tvAgentPhone'", TextView.class);
        phoneView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // rapid taps reach onViewClicked once. The handler receives the clicked view, which is the
        // only way it can tell the four clickable views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAgentLevel = Utils.findRequiredViewAsType(source, R.id.ll_agent_level, "field 'llAgentLevel'", LinearLayout.class);
        target.tvAgentLevel = Utils.findRequiredViewAsType(source, R.id.tv_agent_level, "field 'tvAgentLevel'", TextView.class);
        target.ivSelectAgentLevel = Utils.findRequiredViewAsType(source, R.id.iv_select_agent_level, "field 'ivSelectAgentLevel'", ImageView.class);
        target.ivAgentAuditStatus = Utils.findRequiredViewAsType(source, R.id.iv_agent_audit_status, "field 'ivAgentAuditStatus'", ImageView.class);
        target.llSuperManageMan = Utils.findRequiredViewAsType(source, R.id.ll_super_manage_man, "field 'llSuperManageMan'", LinearLayout.class);
        target.tvSuperManageMan = Utils.findRequiredViewAsType(source, R.id.tv_super_manage_man, "field 'tvSuperManageMan'", TextView.class);
        // The il_ views are stored as plain View with no cast, so these ids may be any widget type
        // in the layout.
        target.ilSuperManageManLine = Utils.findRequiredView(source, R.id.il_super_manage_man_line, "field 'ilSuperManageManLine'");
        target.llAgentInviteSuperManagePhone = Utils.findRequiredViewAsType(source, R.id.ll_agent_invite_super_manage_phone, "field 'llAgentInviteSuperManagePhone'", LinearLayout.class);
        target.tvAgentInviteSuperManagePhone = Utils.findRequiredViewAsType(source, R.id.tv_agent_invite_super_manage_phone, "field 'tvAgentInviteSuperManagePhone'", TextView.class);
        target.ilAgentInviteSuperManagePhoneLine = Utils.findRequiredView(source, R.id.il_agent_invite_super_manage_phone_line, "field 'ilAgentInviteSuperManagePhoneLine'");
        target.llAgentInviteMan = Utils.findRequiredViewAsType(source, R.id.ll_agent_invite_man, "field 'llAgentInviteMan'", LinearLayout.class);
        target.tvAgentInviteMan = Utils.findRequiredViewAsType(source, R.id.tv_agent_invite_man, "field 'tvAgentInviteMan'", TextView.class);
        target.ilAgentInviteManLine = Utils.findRequiredView(source, R.id.il_agent_invite_man_line, "field 'ilAgentInviteManLine'");
        target.llApplyTime = Utils.findRequiredViewAsType(source, R.id.ll_apply_time, "field 'llApplyTime'", LinearLayout.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.ilApplyTimeLine = Utils.findRequiredView(source, R.id.il_apply_time_line, "field 'ilApplyTimeLine'");
        target.llDisposeTime = Utils.findRequiredViewAsType(source, R.id.ll_dispose_time, "field 'llDisposeTime'", LinearLayout.class);
        target.tvDisposeTime = Utils.findRequiredViewAsType(source, R.id.tv_dispose_time, "field 'tvDisposeTime'", TextView.class);
        target.ilDisposeTimeLine = Utils.findRequiredView(source, R.id.il_dispose_time_line, "field 'ilDisposeTimeLine'");
        target.llFailureTime = Utils.findRequiredViewAsType(source, R.id.ll_failure_time, "field 'llFailureTime'", LinearLayout.class);
        target.tvFailureTime = Utils.findRequiredViewAsType(source, R.id.tv_failure_time, "field 'tvFailureTime'", TextView.class);
        target.ilFailureTimeLine = Utils.findRequiredView(source, R.id.il_failure_time_line, "field 'ilFailureTimeLine'");
        target.llAgentSuperManage = Utils.findRequiredViewAsType(source, R.id.ll_agent_super_manage, "field 'llAgentSuperManage'", LinearLayout.class);
        // This follows the same pattern as the phone view: an untyped lookup, a cast for the
        // field, the view kept for unbind, then the shared listener attached.
        View view2 = Utils.findRequiredView(source, R.id.tv_agent_super_now_open, "field 'tvAgentSuperNowOpen' and method 'onViewClicked'");
        target.tvAgentSuperNowOpen = Utils.castView(view2, R.id.tv_agent_super_now_open, "field 'tvAgentSuperNowOpen'", TextView.class);
        nowOpenView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_agent_super_refuse, "field 'tvAgentSuperRefuse' and method 'onViewClicked'");
        target.tvAgentSuperRefuse = Utils.castView(view3, R.id.tv_agent_super_refuse, "field 'tvAgentSuperRefuse'", TextView.class);
        refuseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llFailureReason = Utils.findRequiredViewAsType(source, R.id.ll_failure_reason, "field 'llFailureReason'", LinearLayout.class);
        target.tvFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_failure_reason, "field 'tvFailureReason'", TextView.class);
        target.ilFailureReasonLine = Utils.findRequiredView(source, R.id.il_failure_reason_line, "field 'ilFailureReasonLine'");
        View view4 = Utils.findRequiredView(source, R.id.tv_agent_invite_cancel_apply, "field 'tvAgentInviteCancelApply' and method 'onViewClicked'");
        target.tvAgentInviteCancelApply = Utils.castView(view4, R.id.tv_agent_invite_cancel_apply, "field 'tvAgentInviteCancelApply'", TextView.class);
        cancelApplyView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before the field is cleared, so the nulling below still
        // reaches the activity.
        AgentAuditDetailActivity target = this.target;
        // A second call finds null here and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the views be collected while the activity object lives on.
        // Any later use of them then fails fast with NullPointerException.
        target.toolBar = null;
        target.rlContent = null;
        target.tvTrueName = null;
        target.tvAgentPhone = null;
        target.llAgentLevel = null;
        target.tvAgentLevel = null;
        target.ivSelectAgentLevel = null;
        target.ivAgentAuditStatus = null;
        target.llSuperManageMan = null;
        target.tvSuperManageMan = null;
        target.ilSuperManageManLine = null;
        target.llAgentInviteSuperManagePhone = null;
        target.tvAgentInviteSuperManagePhone = null;
        target.ilAgentInviteSuperManagePhoneLine = null;
        target.llAgentInviteMan = null;
        target.tvAgentInviteMan = null;
        target.ilAgentInviteManLine = null;
        target.llApplyTime = null;
        target.tvApplyTime = null;
        target.ilApplyTimeLine = null;
        target.llDisposeTime = null;
        target.tvDisposeTime = null;
        target.ilDisposeTimeLine = null;
        target.llFailureTime = null;
        target.tvFailureTime = null;
        target.ilFailureTimeLine = null;
        target.llAgentSuperManage = null;
        target.tvAgentSuperNowOpen = null;
        target.tvAgentSuperRefuse = null;
        target.llFailureReason = null;
        target.tvFailureReason = null;
        target.ilFailureReasonLine = null;
        target.tvAgentInviteCancelApply = null;

        // The listeners are removed too, because each anonymous listener captures target and would
        // otherwise keep the activity reachable from its view.
        phoneView.setOnClickListener(null);
        phoneView = null;
        nowOpenView.setOnClickListener(null);
        nowOpenView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
        cancelApplyView.setOnClickListener(null);
        cancelApplyView = null;
    }
}
