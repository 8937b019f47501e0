/*
 * Lists the articles of one category in a pull-to-refresh RecyclerView. The category id travels
 * through the fragment arguments into an ArticleListPresenter. Refresh and load-more callbacks
 * forward to that presenter, and showArticles either replaces or appends the returned page
 * depending on isRefresh. On the first loadData the fragment registers with EventBus and builds
 * its views. Like events keep the matching row's count in step, and onDestroyView unregisters.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.fragment.BaseRefreshFragment;
import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.event.WebViewLikeEvent;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.ui.common.activity.WebViewActivity;
import com.renvarex.mizi.ui.main.adapter.HomeArticleAdapter;
import com.renvarex.mizi.ui.main.contract.ArticleContract;
import com.renvarex.mizi.ui.main.presenter.ArticleListPresenter;
import com.renvarex.mizi.util.EventBusUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描   述：首页内容
 */
public class HomeArticleFragment
        extends BaseRefreshFragment
        implements ArticleContract.ArticleView {

    private ArticleListPresenter articlePresenter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_home_content)
    RecyclerView rvHomeContent;

    private HomeArticleAdapter adapter;    //文章适配器
    /**
     * Set on the first loadData and never reset, so setup and registration run once per fragment
     * instance.
     */
    private boolean initialized = false;   //初始化标志
    /**
     * Time of the last accepted item click. It starts at 0, so the first click always passes the
     * one-second check.
     */
    private long lastClickTime;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static HomeArticleFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        // This key must match the one read in newPresenter.
        args.putString("category_id", categoryId);
        HomeArticleFragment fragment = new HomeArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void likeArticleEvent(WebViewLikeEvent event) {
        // Events are ignored while the fragment is not visible. Only the first row with a matching
        // id changes, because of the break. Example: a like turns a count of 5 into 6 and sets
        // is_type to 1, and an unlike turns 5 into 4 and sets is_type to 0.
        if (visible) {
            List<HomeArticleBean> beanList = adapter.getData();
            for (int i = 0; i < beanList.size(); i++) {
                HomeArticleBean bean = beanList.get(i);
                if (TextUtils.equals(bean.getId(), event.getId())) {
                    if (event.isLike()) {
                        bean.setLikes_count(bean.getLikes_count() + 1);
                        bean.setIs_type(1);
                    } else {
                        bean.setLikes_count(bean.getLikes_count() - 1);
                        bean.setIs_type(0);
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    protected ArticleListPresenter newPresenter() {
        // A new presenter is built only while adapter is still null, which is before setupViews
        // has run. After that the cached articlePresenter is returned. getArguments is non-null
        // when the fragment comes from newInstance.
        if (adapter == null) {
            String categoryId = getArguments().getString("category_id");
            articlePresenter = new ArticleListPresenter(categoryId);
        }
        return articlePresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_article;
    }

    @Override
    protected void loadData() {
        // The guard makes this one-time setup.
        if (!initialized) {
            EventBusUtil.registerIfNotRegistered(this);
            initialized = true;
            setupViews();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops like events from reaching an adapter whose list view has been
        // torn down.
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    private void setupViews() {
        bindRefreshLayout(refreshLayout);
        rvHomeContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeArticleAdapter(R.layout.item_home_content);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ignore clicks within one second of the previous one
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    HomeArticleBean bean = (HomeArticleBean) adapter.getItem(position);
                    String url = bean.getDetails_url();
                    if (!TextUtils.isEmpty(url)) {
                        // The view count is raised on the local bean only when there is a URL to
                        // open, and the row is redrawn before the web view starts.
                        bean.setView(bean.getView() + 1);
                        adapter.notifyItemChanged(position);
                        // The article id is passed along with the URL, and the title is a fixed
                        // string.
                        WebViewActivity.startWithArticle(getActivity(), bean.getId(), url, "\u5e42\u59ff");
                    }
                }
            }
        });
        rvHomeContent.setAdapter(adapter);
        // This starts the first page load through the refresh layout, right after the adapter
        // exists, so showArticles has somewhere to put the data.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRefreshData() {
        ((ArticleListPresenter) presenter).refresh();
    }

    @Override
    protected void onLoadMoreData() {
        // Any running fling is halted before more rows are requested, so the list is not scrolling
        // while the page is appended.
        rvHomeContent.stopScroll();
        ((ArticleListPresenter) presenter).loadMore();
    }

    @Override
    public void showArticles(PagerBean<HomeArticleBean> response) {
        // The base class handles the paging state first. Then a refresh replaces the whole list
        // with setNewData, and any later page is appended with addData.
        handlePagerData(response);
        if (isRefresh) {
            adapter.setNewData(response.getData());
        } else {
            adapter.addData(response.getData());
        }
    }
}
