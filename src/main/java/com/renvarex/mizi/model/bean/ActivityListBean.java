/*
 * Holds one topic list entry: its id, a list of cover images, the author's avatar and real_name, a
 * like count and two int flags. Only likes_count and is_likes have setters, so both can be changed
 * in place after a like.
 */
package com.renvarex.mizi.model.bean;

import java.util.List;

public class ActivityListBean {
    private String id;
    private List<String> cover;
    private String avatar;
    private String real_name;
    private int likes_count;
    private int is_likes;
    private int is_examples;

    public String getId() {
        return id;
    }

    public List<String> getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public int getIs_likes() {
        return is_likes;
    }

    public void setIs_likes(int is_likes) {
        this.is_likes = is_likes;
    }

    public int getIs_examples() {
        return is_examples;
    }
}
