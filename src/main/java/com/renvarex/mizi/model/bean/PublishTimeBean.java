/*
 * Mutable holder that the caller fills through setters and reads back through getters; each field
 * has both. Nothing is checked or defaulted here, so a list that was never set stays null, and an
 * unset type reads 0, which means text.
 */
package com.renvarex.mizi.model.bean;

import java.util.List;

/**
 * What the publish screen submits: type 0 text, 1 pictures, 2 video; activityId is the topic, if any.
 */
public class PublishTimeBean {
    /**
     * setType stores any int; values outside 0 to 2 are not refused here.
     */
    private int type;
    private String activityId;
    private String content;
    private String position;
    private List<String> pathList;
    private List<String> videoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<String> getPathList() {
        return pathList;
    }

    /**
     * Stores the given list object itself, so later changes to that list show up here too.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
