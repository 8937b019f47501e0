/*
 * Holds a level number and a name, plus a flatLevelAgent flag. Unlike the other two fields, the
 * flag has a setter, and it is false until that setter is called.
 */
package com.renvarex.mizi.model.bean;

public class DredgeAgencyAgentLevelBean {
    private int level;
    private String name;
    private boolean flatLevelAgent;

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public boolean isFlatLevelAgent() {
        return flatLevelAgent;
    }

    public void setFlatLevelAgent(boolean flatLevelAgent) {
        this.flatLevelAgent = flatLevelAgent;
    }
}
