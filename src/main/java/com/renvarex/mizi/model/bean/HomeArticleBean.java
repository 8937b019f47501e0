/*
 * Holds one article's display fields: id, title, description, cover, details_url, and the view and
 * likes_count counters. view, likes_count and is_type are the only fields with setters, so a list
 * can change them in place while the text fields stay as received.
 */
package com.renvarex.mizi.model.bean;

public class HomeArticleBean {
    private String id;
    private String title;
    private String description;
    private String cover;
    private String details_url;
    private int view;
    private int likes_count;
    private int is_type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getDetails_url() {
        return details_url;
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

    public int getIs_type() {
        return is_type;
    }

    public void setIs_type(int is_type) {
        this.is_type = is_type;
    }
}
