package com.renvarex.mizi.model.bean;

/**
 * The latest app version: type 2 means the update is forced. The last checked version is kept in
 * the static instance.
 */
public class VersionBean {
    private static VersionBean instance;

    private int version_code;
    private String ver_code;
    private int type;
    private String update_log;
    private String package_url;

    public static VersionBean getInstance() {
        return instance;
    }

    public static void setVersionBean(VersionBean versionBean) {
        instance = versionBean;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVer_code() {
        return ver_code;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getPackage_url() {
        return package_url;
    }
}
