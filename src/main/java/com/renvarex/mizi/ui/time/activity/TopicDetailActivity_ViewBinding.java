/*
 * Connects TopicDetailActivity's fields to the views of an inflated layout and sends clicks on the
 * participate, detail and switch views to its onClick. The constructor looks up each required view
 * by id, and a view that is missing or of the wrong type fails at once with a message naming the
 * field or method. The three clickable views are kept so that unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.renvarex.mizi.ui.time.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private TopicDetailActivity target;
    /**
     * These three references exist only so unbind can remove the click listeners.
     */
    private View participateView;
    private View detailView;
    private View switchView;

    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
        target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
        // tv_participate is both a field and a click target, so the view is found once, then cast
        // for the field and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_participate, "field 'tvParticipate' and method 'onClick'");
        target.tvParticipate = Utils.castView(view, R.id.tv_participate, "field 'tvParticipate'", TextView.class);
        participateView = view;
        // The debouncing listener drops repeated clicks that come in quick succession before
        // calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // tv_detail and tv_switch have no field in the activity; they only get click listeners.
        view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch, "method 'onClick'");
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivCover = null;
        target.tvDescribe = null;
        target.tvViewCount = null;
        target.tvPraiseCount = null;
        target.tvShareCount = null;
        target.tvParticipate = null;
        target.tvSortType = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners keeps the views from holding the activity through them once
        // unbound.
        participateView.setOnClickListener(null);
        participateView = null;
        detailView.setOnClickListener(null);
        detailView = null;
        switchView.setOnClickListener(null);
        switchView = null;
    }
}
