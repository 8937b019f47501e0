/*
 * Base for pull-to-refresh and load-more screens. bindRefreshLayout wires a SmartRefreshLayout so
 * that a pull sets isRefresh and calls onRefresh. A load-more either stops when there is no next
 * page or clears isRefresh and calls onLoadMore. Subclasses pass each page result to
 * handlePagerData, which uses isRefresh to reset or advance pageNo, finish the matching animation,
 * toggle the empty view and record hasNextPage.
 */
package com.renvarex.mizi.base.activity;

import android.view.View;

import com.renvarex.mizi.base.presenter.MvpPresenter;
import com.renvarex.mizi.model.bean.PagerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新基类
 */

public abstract class BaseMvpRefreshActivity<T extends MvpPresenter> extends BaseMvpActivity<T> {


    private   SmartRefreshLayout refreshLayout;
    /**
     * 第一页
     */
    private   int                pageNo      = 1;
    private   int                pageSize    = 10;
    private   boolean            hasNextPage = true;
    /**
     * Set by the listener just before onRefresh or onLoadMore, and read by handlePagerData to tell
     * the two kinds of result apart.
     */
    protected boolean            isRefresh   = true;

    /**
     * Example: after a refresh pageNo is 1, and two load-more results raise it to 3. A null or
     * empty list on refresh disables load-more and shows emptyView; pagerBean itself must not be
     * null.
     */
    protected void handlePagerData(PagerBean pagerBean) {
        if (isRefresh) {
            //下拉刷新
            setPageNo(1);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            if (pagerBean.getData() == null || pagerBean.getData().isEmpty()) {
                //没有数据
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
                if (emptyView != null && emptyView.getVisibility() != View.VISIBLE) {
                    emptyView.setVisibility(View.VISIBLE);
                }

            } else {
                //显示正常界面
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }

        } else {
            //上拉加载
            setPageNo(pageNo + 1);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
        //有下一页
        setHasNextPage(pagerBean.isHaveNextPage());
    }

    /**
     * Needs a non-null layout, since initRefreshListener uses it at once.
     */
    protected void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        initRefreshListener();
    }

    protected void initRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the hasNextPage stored by the last handlePagerData call; once it is false,
                // load-more stays disabled until the next pull re-enables it.
                if (!hasNextPage) {
                    refreshLayout.finishLoadMore();
                    //没有更多数据了
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    isRefresh = false;
                    BaseMvpRefreshActivity.this.onLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshLayout.setEnableLoadMore(true);
                isRefresh = true;
                BaseMvpRefreshActivity.this.onRefresh();
            }
        });
    }

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    @Override
    public void showError(Throwable error) {
        super.showError(error);
        // Both animations are finished because the failed request may have been either kind.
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


    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

}
