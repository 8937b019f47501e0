/*
 * Wraps a single url string, with a getter and no setter.
 */
package com.renvarex.mizi.model.bean;

public class AuthorUrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
