package com.renvarex.mizi.model.bean;

/**
 * Qiniu upload token; rootPath is the prefix of the keys uploaded with it.
 */
public class UploadTokenBean {
    private String token;
    private String rootPath;

    public String getToken() {
        return token;
    }

    public String getRootPath() {
        return rootPath;
    }
}
