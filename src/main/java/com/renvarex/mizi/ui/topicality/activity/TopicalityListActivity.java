/*
 * Screen that shows a two-column grid through TopicalityListAdapter inside a SmartRefreshLayout.
 * The base activity gets its presenter from createPresenter, which defers to newPresenter, and
 * gets its layout from getLayoutId. initViews then sets up the grid and the adapter. The refresh
 * hook, the load-more hook and the item click handler do nothing.
 */
package com.renvarex.mizi.ui.topicality.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpRefreshActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.ui.topicality.adapter.TopicalityListAdapter;
import com.renvarex.mizi.ui.topicality.contract.TopicalityView;
import com.renvarex.mizi.ui.topicality.presenter.TopicalityPresenter;
import com.renvarex.mizi.util.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicalityListActivity extends BaseMvpRefreshActivity implements TopicalityView {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.rl_common)
    RecyclerView rlCommon;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    TopicalityListAdapter adapter;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the concrete TopicalityPresenter type; a subclass may override it to supply another
     * presenter.
     */
    protected TopicalityPresenter newPresenter() {
        return new TopicalityPresenter();
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topicality;
    }

    @Override
    protected void initViews() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The item height is half of the screen width less 45dp, times 1.42. For example, at 1080
        // px wide with 45dp equal to 135 px, 945 / 2 × 1.42 gives about 670.
        double itemHeight = (screenWidth - DensityUtil.dp2px(activity, 45.0F)) / 2 * 1.42;
        // The null check stops a repeated initViews call from replacing the layout manager and
        // adapter.
        if (adapter == null) {
            GridLayoutManager gridLayout = new GridLayoutManager(this, 2);
            rlCommon.setLayoutManager(gridLayout);
            adapter = new TopicalityListAdapter();

            // The adapter shows this view when it holds no items.
            adapter.setEmptyView(View.inflate(this, R.layout.item_empty_view, null));
            rlCommon.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }
    }

}
