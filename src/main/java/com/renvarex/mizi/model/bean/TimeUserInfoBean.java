/*
 * Read-only profile of one user: uid, avatar, real_name, level, backdrop_url and lcon_url, the
 * puid and p_real_name pair, and follow, like and share counts. uid and puid are boxed Long and
 * can be null, while the three counts are ints that read 0 when unset. No field has a setter.
 */
package com.renvarex.mizi.model.bean;

public class TimeUserInfoBean {
    private Long uid;
    private Long puid;
    private String avatar;
    private String real_name;
    private String p_real_name;
    private String level;
    private String backdrop_url;
    private String lcon_url;
    private int follow_count;
    private int likes_count;
    private int share_count;

    public Long getUid() {
        return uid;
    }

    public Long getPuid() {
        return puid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getP_real_name() {
        return p_real_name;
    }

    public String getLevel() {
        return level;
    }

    public String getBackdrop_url() {
        return backdrop_url;
    }

    public String getLcon_url() {
        return lcon_url;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getShare_count() {
        return share_count;
    }
}
