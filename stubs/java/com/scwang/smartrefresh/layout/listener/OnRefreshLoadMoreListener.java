/*
 * Stand-in for SmartRefreshLayout 1.0.5's
 * com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener (the library is not served).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
