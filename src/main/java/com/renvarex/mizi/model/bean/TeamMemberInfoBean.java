/*
 * Team member detail held read-only. Unlike TeamMemberBean it has no uid and carries levelName
 * instead of level, and it adds mobile, wechat, address and reg_time. sex is an int; every other
 * field, reg_time included, is a string.
 */
package com.renvarex.mizi.model.bean;

public class TeamMemberInfoBean {
    private String avatar;
    private String real_name;
    private int sex;
    private String levelName;
    private String mobile;
    private String wechat;
    private String address;
    private String reg_time;

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getSex() {
        return sex;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public String getAddress() {
        return address;
    }

    public String getReg_time() {
        return reg_time;
    }
}
