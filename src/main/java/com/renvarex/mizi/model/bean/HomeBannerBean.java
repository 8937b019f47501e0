/*
 * Pairs a cover string with a url string, both read-only.
 */
package com.renvarex.mizi.model.bean;

public class HomeBannerBean {
    private String cover;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
