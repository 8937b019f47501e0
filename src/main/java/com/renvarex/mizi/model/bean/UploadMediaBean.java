/*
 * Holds one path string with a plain getter and setter and no checks.
 */
package com.renvarex.mizi.model.bean;

public class UploadMediaBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
