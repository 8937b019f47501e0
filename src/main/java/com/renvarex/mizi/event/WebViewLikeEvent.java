package com.renvarex.mizi.event;

/**
 * The net like change of an article made in its web page, true meaning liked.
 */
public class WebViewLikeEvent {
    private String id;
    private boolean isLike;

    public WebViewLikeEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
