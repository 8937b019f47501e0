/*
 * Holds an id and a title, both read-only strings.
 */
package com.renvarex.mizi.model.bean;

public class HomeTabBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
