/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's
 * com.chad.library.adapter.base.entity.MultiItemEntity (the library is not served): an item that
 * names the row type BaseMultiItemQuickAdapter lays it out with.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
