/*
 * Finds TopicSearchActivity's toolbar, refresh layout and topic list by id and assigns them to its
 * fields, failing at once if one is missing or of the wrong type; unbind clears them and throws if
 * called a second time.
 */
package com.renvarex.mizi.ui.time.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicSearchActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private TopicSearchActivity target;

    public TopicSearchActivity_ViewBinding(TopicSearchActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvTopicList = Utils.findRequiredViewAsType(source, R.id.rv_topic_list, "field 'rvTopicList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopicSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's fields no longer refer to the views.
        target.toolbar = null;
        target.smartRefreshLayout = null;
        target.rvTopicList = null;
    }
}
