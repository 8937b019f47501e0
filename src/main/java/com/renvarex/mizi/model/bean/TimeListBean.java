/*
 * Holds one post. Most fields are read-only, but content, create_time, is_follow, is_likes, the
 * like and share counts, date and time_detail have setters, so code that shows a post can change
 * it in place. id, uid and activity_id are boxed Long and can be null; create_time is a primitive
 * long and reads 0 when unset.
 */
package com.renvarex.mizi.model.bean;

import java.util.List;

/**
 * A post: genre 1 post, 2 activity; type 0 text, 1 pictures, 2 video, 3 media. create_time is in
 * unix seconds. date and time_detail are filled in by the lists, not by the server.
 */
public class TimeListBean {
    /**
     * Boxed, so a missing id stays null, and unboxing a null into long throws
     * NullPointerException.
     */
    private Long id;
    private Long uid;
    private int genre;
    private int type;
    private List<String> cover;
    private String video;
    /**
     * Compare with equals, not ==: two Long objects holding the same value above 127 need not be
     * the same object.
     */
    private Long activity_id;
    private String title;
    private String content;
    /**
     * Seconds, so it must be multiplied by 1000 for Java calls that take milliseconds; 90 becomes
     * 90000.
     */
    private long create_time;
    /**
     * Kept as an int, not a boolean; the setter stores any int, not only 0 or 1.
     */
    private int is_follow;
    private int is_likes;
    /**
     * Set apart from is_likes: changing one here does not touch the other, so both need updating
     * when a like is toggled.
     */
    private int likes_count;
    private int share_count;
    private String avatar;
    private String real_name;
    private String level;
    private String lcon_url;
    private int activity_status;
    private String position;
    private String weather;
    private String date;
    private String time_detail;

    public Long getId() {
        return id;
    }

    public Long getUid() {
        return uid;
    }

    public int getGenre() {
        return genre;
    }

    public int getType() {
        return type;
    }

    public List<String> getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_likes() {
        return is_likes;
    }

    public void setIs_likes(int is_likes) {
        this.is_likes = is_likes;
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

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getLevel() {
        return level;
    }

    public String getLcon_url() {
        return lcon_url;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public String getPosition() {
        return position;
    }

    public String getWeather() {
        return weather;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime_detail() {
        return time_detail;
    }

    public void setTime_detail(String time_detail) {
        this.time_detail = time_detail;
    }
}
