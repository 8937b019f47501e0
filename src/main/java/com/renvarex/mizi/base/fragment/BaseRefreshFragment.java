/*
 * Keeps pagination state for a list driven by a SmartRefreshLayout. The layout's listener sets
 * isRefresh and calls the subclass's onRefreshData or onLoadMoreData. The subclass requests
 * getNextPage and passes the result to handlePagerData, which advances the page, ends the layout's
 * animation, toggles the empty view and records whether more pages exist. Errors and request
 * completion also end any running animation.
 */
package com.renvarex.mizi.base.fragment;

import android.view.View;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.PagerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新 分页请求到都抽取到这里
 */
public abstract class BaseRefreshFragment<T extends MvpPresenter> extends BaseFragment<T> {
    /**
     * Last page loaded; getNextPage derives the page to request from it.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageOffset = 0;
    private boolean hasNextPage = true;
    private SmartRefreshLayout refreshLayout;
    protected boolean isRefresh = true;

    protected void handlePagerData(PagerBean pagerData) {
        // A refresh resets to page 1; an empty first page disables load-more and shows the
        // emptyView inherited from SimpleFragment.
        if (isRefresh) {
            setPage(1);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            //填充空白
            if (pagerData.getData() == null || pagerData.getData().isEmpty()) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
                //显示空view
                if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                //隐藏空view
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        } else {
            // A successful load-more moves from page 2 to 3, for example, matching what
            // getNextPage returned for this request.
            setPage(page + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
        // Stored for the next onLoadMore, which stops instead of requesting when this is false.
        setHasNextPage(pagerData.isHaveNextPage());
    }

    /**
     * 为刷新布局设置监听器
     */
    protected void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // The layout passed in must be non-null, because initRefreshListener dereferences it
        // immediately.
        initRefreshListener();
    }

    protected void initRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//上拉加载更多
                if (!hasNextPage) { //没数据加载了
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    // isRefresh is set before the subclass callback so that its getNextPage call
                    // returns page + 1.
                    isRefresh = false;
                    onLoadMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                refreshLayout.setEnableLoadMore(true);  //下拉刷新时,恢复状态
                isRefresh = true;
                onRefreshData();
            }
        });
    }

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    /**
     * Refreshes from page 1 without going through the refresh layout. Like a pull-down refresh, it
     * re-enables load-more that an empty or final page had switched off.
     */
    public void reload() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }
        isRefresh = true;
        onRefreshData();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        // Both animations are ended because the failing request could have been either kind.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRequestComplete() {
        super.onRequestComplete();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /*---------------getter and setter----------------*/
    public int getNextPage() {
        // For example, after page 3 has loaded, a load-more asks for page 4, while a refresh
        // always asks for page 1.
        return isRefresh ? 1 : page + 1;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
