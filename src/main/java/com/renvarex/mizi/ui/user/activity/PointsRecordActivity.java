/*
 * Lists the user's points log entries in a refreshable list, with the current score shown above
 * it. initViews sets the toolbar and list, starts the first refresh and asks for the score.
 * Pull-to-refresh and load-more go to the presenter, which returns each page through
 * showIntegralLog.
 */
package com.renvarex.mizi.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpRefreshActivity;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.IntegralLogBean;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.ui.user.adapter.PointsRecordAdapter;
import com.renvarex.mizi.ui.user.contract.PointsRecordContract;
import com.renvarex.mizi.ui.user.presenter.PointsLogPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Package: com.renvarex.mizi.ui.user.activity
 */
public class PointsRecordActivity extends BaseMvpRefreshActivity implements PointsRecordContract.PointsRecordView {

    @BindView(R.id.tv_points_count)
    TextView tvPointsCount;
    @BindView(R.id.rv_score_list)
    RecyclerView rvScoreList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    private PointsRecordAdapter adapter;

    public static void start(Activity context) {
        Intent intent = new Intent(context, PointsRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MvpPresenter createPresenter() {
        // Goes through an overridable factory; the casts below need the result to be a
        // PointsLogPresenter.
        return newPointsRecordPresenter();
    }

    protected PointsLogPresenter newPointsRecordPresenter() {
        return new PointsLogPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_record;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolBar, getString(R.string.score_record), true);
        // The list and adapter are set up first, so showIntegralLog always finds a non-null
        // adapter.
        initRecycler();
        ((PointsLogPresenter) presenter).loadMinePoints();
    }

    private void initRecycler() {
        // Hands the layout to the base class so its refresh and load-more gestures reach onRefresh
        // and onLoadMore.
        bindRefreshLayout(smartRefreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvScoreList.setLayoutManager(linearLayoutManager);
        adapter = new PointsRecordAdapter(R.layout.item_points_record_detail);
        rvScoreList.setAdapter(adapter);
        // Starts a refresh as soon as the list is ready, so the first page loads without the user
        // pulling down.
        smartRefreshLayout.autoRefresh();
    }




    @Override
    public void showPoints(MinePointsBean minePointsBean) {
        // Shows only the score, as a plain number.
        tvPointsCount.setText(String.valueOf(minePointsBean.getScore()));
    }

    @Override
    public void showIntegralLog(PagerBean<IntegralLogBean> pagerBean) {
        // Paging state is updated first; isRefresh is then passed to the adapter so it can tell a
        // first page from a later one.
        handlePagerData(pagerBean);
        adapter.setData(pagerBean.getData(), isRefresh);
    }

    @Override
    protected void onRefresh() {
        ((PointsLogPresenter) presenter).refresh();
    }


    @Override
    protected void onLoadMore() {
        ((PointsLogPresenter) presenter).loadMore();
    }
}
