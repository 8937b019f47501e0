/*
 * Fills the four @BindView fields of TimeContentFragment from its inflated view and nulls them
 * again on unbind.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeContentFragment_ViewBinding implements Unbinder {
    private TimeContentFragment target;

    public TimeContentFragment_ViewBinding(TimeContentFragment target, View source) {
        this.target = target;


        // findRequiredViewAsType fails, naming the field, when the id is missing or the view has
        // another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'mRlCommon'", RecyclerView.class);
        target.suspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'suspensionBar'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeContentFragment target = this.target;
        // target is cleared after the first unbind, so a second unbind throws here instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.refreshLayout = null;
        target.mRlCommon = null;
        target.suspensionBar = null;
        target.tvTime = null;
    }
}
