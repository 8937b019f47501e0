/*
 * Holds a user id and a follow flag, both given at construction and readable or replaceable later
 * through the getters and setters.
 */
package com.renvarex.mizi.event;

public class FollowChangeEvent {
    private long uid;
    private boolean isFollow;

    public FollowChangeEvent(long uid, boolean isFollow) {
        this.uid = uid;
        this.isFollow = isFollow;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
