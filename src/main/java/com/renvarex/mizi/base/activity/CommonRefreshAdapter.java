/*
 * Quick-adapter base for paged lists: setData replaces the list on a refresh and appends to it
 * otherwise, matching the isRefresh flag kept by BaseMvpRefreshActivity.
 */
package com.renvarex.mizi.base.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CommonRefreshAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonRefreshAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommonRefreshAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * @param isRefresh true下拉刷新
     */
    public void setData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            setNewData(data);
        } else {
            addData(data);
        }
    }
}
