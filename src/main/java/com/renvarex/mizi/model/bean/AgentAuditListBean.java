/*
 * Read-only record of one agent application, with the applicant's details and level and two
 * related users' ids, names and levels. It is Serializable, and every field is a primitive, String
 * or Long, so an instance serializes whole.
 */
package com.renvarex.mizi.model.bean;

import java.io.Serializable;

/**
 * An agent application: status 1 or 3 pending, 2 passed, otherwise rejected.
 */
public class AgentAuditListBean implements Serializable {
    private long id;
    private int status;
    private String reg_time;
    private String option_time;
    private String name;
    private String telcode;
    private String mobile;
    private int level;
    private String level_name;
    /**
     * puid and ruid are Long and may be null, unlike the primitive id and level, so unboxing them
     * needs a null check first.
     */
    private Long puid;
    private Long ruid;
    private String pname;
    private String rname;
    private String plevel_name;
    private String rlevel_name;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getOption_time() {
        return option_time;
    }

    public String getName() {
        return name;
    }

    public String getTelcode() {
        return telcode;
    }

    public String getMobile() {
        return mobile;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public Long getPuid() {
        return puid;
    }

    public Long getRuid() {
        return ruid;
    }

    public String getPname() {
        return pname;
    }

    public String getRname() {
        return rname;
    }

    public String getPlevel_name() {
        return plevel_name;
    }

    public String getRlevel_name() {
        return rlevel_name;
    }
}
