/*
 * Wraps one url string, which is exposed by a getter only.
 */
package com.renvarex.mizi.model.bean;

public class HelperBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
