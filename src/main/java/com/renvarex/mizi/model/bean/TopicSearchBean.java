/*
 * One topic search result: id and title, both strings, with getters only.
 */
package com.renvarex.mizi.model.bean;

public class TopicSearchBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
