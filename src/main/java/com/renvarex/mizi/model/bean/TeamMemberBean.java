/*
 * One team member held read-only: a numeric uid, real_name, level and avatar strings, and sex as
 * an int. No field has a setter.
 */
package com.renvarex.mizi.model.bean;

public class TeamMemberBean {
    private int uid;
    private String real_name;
    private String level;
    private String avatar;
    private int sex;

    public int getUid() {
        return uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }
}
