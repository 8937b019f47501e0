/*
 * Share content held read-only: title, intro, share_url and thumbs, all strings. No setter or
 * constructor assigns them.
 */
package com.renvarex.mizi.model.bean;

public class WechatShareBean {
    private String title;
    private String intro;
    private String share_url;
    private String thumbs;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getThumbs() {
        return thumbs;
    }
}
