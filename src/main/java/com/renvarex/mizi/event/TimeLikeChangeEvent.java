/*
 * Pairs a time id with a like flag; both are given at construction and can later be read or
 * replaced through the accessors.
 */
package com.renvarex.mizi.event;

public class TimeLikeChangeEvent {
    private long timeId;
    private boolean isLike;

    public TimeLikeChangeEvent(long timeId, boolean isLike) {
        this.timeId = timeId;
        this.isLike = isLike;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
