/*
 * Lists topics in a vertical list that can be refreshed and paged, and opens TopicDetailActivity
 * for the tapped topic with its id and title. Paging state lives in the presenter: onRefresh and
 * onLoadMore only call refresh and loadMore, and the results come back through showTopics. The
 * list fills itself when the screen opens by starting a refresh.
 */
package com.renvarex.mizi.ui.time.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.BaseMvpRefreshActivity;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.TopicSearchBean;
import com.renvarex.mizi.ui.time.contract.TopicSearchContract;
import com.renvarex.mizi.ui.time.adapter.TopicSearchAdapter;
import com.renvarex.mizi.ui.time.presenter.TopicSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 话题搜索页.
 */
public class TopicSearchActivity extends BaseMvpRefreshActivity<TopicSearchPresenter> implements TopicSearchContract.TopicSearchView {

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_topic_list)
    RecyclerView rvTopicList;

    private TopicSearchAdapter topicSearchAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TopicSearchActivity.class));
    }

    @Override
    protected TopicSearchPresenter createPresenter() {
        return new TopicSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_search;
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbar, "话题", true);
        initList();
    }

    private void initList() {
        bindRefreshLayout(smartRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTopicList.setLayoutManager(layoutManager);

        topicSearchAdapter = new TopicSearchAdapter(R.layout.item_topic_search);
        topicSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicSearchBean bean = (TopicSearchBean) adapter.getItem(position);
                // The title passed here becomes the toolbar title of the detail screen.
                TopicDetailActivity.start(TopicSearchActivity.this, bean.getId(), bean.getTitle());
            }
        });
        rvTopicList.setAdapter(topicSearchAdapter);
        // Starts the first load through the refresh layout, which leads to onRefresh; it comes
        // after the adapter is set so the first page has a list to go into.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void showTopics(PagerBean<TopicSearchBean> pagerBean) {
        // handlePagerData runs before isRefresh is read on the next line.
        handlePagerData(pagerBean);
        // isRefresh is passed so the adapter can tell a first page, which replaces the list, from
        // a later page.
        topicSearchAdapter.setData(pagerBean.getData(), isRefresh);
    }
}
