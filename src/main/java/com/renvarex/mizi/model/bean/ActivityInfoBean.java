/*
 * Holds one topic's text, its counters and its status. Only view, likes_count and share_count have
 * setters, so callers can change those three counts in place while every other field stays as it
 * was received.
 */
package com.renvarex.mizi.model.bean;

/**
 * A topic (activity); status 1 means it is open to take part in.
 */
public class ActivityInfoBean {
    private String id;
    private String title;
    private int type;
    private String cover;
    private String describe;
    private String content;
    private int view;
    private int likes_count;
    private int share_count;
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getDescribe() {
        return describe;
    }

    public String getContent() {
        return content;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getStatus() {
        return status;
    }
}
