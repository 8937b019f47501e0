/*
 * Binds AreaNumActivity's toolbar, RecyclerView and WordsNavigation fields to the views with those
 * ids in the source view, and sets them back to null in unbind. Each lookup throws if the view is
 * missing or has another type.
 */
package com.renvarex.mizi.ui.areaNum.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.WordsNavigation;

public class AreaNumActivity_ViewBinding implements Unbinder {
    private AreaNumActivity target;

    public AreaNumActivity_ViewBinding(AreaNumActivity target, View source) {
        this.target = target;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RecyclerView.class);
        target.wnWords = Utils.findRequiredViewAsType(source, R.id.wn_words, "field 'wnWords'", WordsNavigation.class);
    }

    @Override
    public void unbind() {
        AreaNumActivity target = this.target;
        // A second unbind call throws here, since target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.rlCommon = null;
        target.wnWords = null;
    }
}
