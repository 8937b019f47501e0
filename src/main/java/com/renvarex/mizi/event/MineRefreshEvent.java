/*
 * Wraps a single refresh flag, set in the constructor and exposed through a getter and setter.
 */
package com.renvarex.mizi.event;

public class MineRefreshEvent {
    boolean isRefresh;

    public MineRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
