/*
 * Connects four clickable views in a BusinessFragment layout to the fragment's onClick, and later
 * disconnects them. The constructor looks up each view by id, keeps a reference to it and attaches
 * a debouncing listener that forwards the click. unbind reverses this exactly once. Afterwards the
 * views no longer reference the fragment through their listeners.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class BusinessFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared.
     */
    private BusinessFragment target;

    /**
     * These references are kept only so that unbind can detach the listeners it attached.
     */
    private View rankingListView;
    private View myTeamView;
    private View openAgentView;
    private View agentAuditView;

    public BusinessFragment_ViewBinding(final BusinessFragment target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws if the id is not in the layout, and it uses the description
        // string in that error message.
        view = Utils.findRequiredView(source, R.id.tv_ranking_list, "method 'onClick'");
        rankingListView = view;
        // ButterKnife's debouncing listener ignores further clicks until its re-enable runnable
        // has run on the main thread, so a burst of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.cl_my_team, "method 'onClick'");
        myTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.cl_open_agent, "method 'onClick'");
        openAgentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.cl_agent_audit, "method 'onClick'");
        agentAuditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        // target is nulled first, so a second unbind call throws here instead of touching views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous instance, which captures target, so the view
        // no longer holds the fragment.
        rankingListView.setOnClickListener(null);
        rankingListView = null;

        myTeamView.setOnClickListener(null);
        myTeamView = null;

        openAgentView.setOnClickListener(null);
        openAgentView = null;

        agentAuditView.setOnClickListener(null);
        agentAuditView = null;

    }
}
