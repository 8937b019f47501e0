/*
 * Holds ptelcode and pmobile as strings with getters only; nothing in the class assigns them.
 */
package com.renvarex.mizi.model.bean;

public class OpenAgencyBean {
    private String ptelcode;
    private String pmobile;

    public String getPtelcode() {
        return ptelcode;
    }

    public String getPmobile() {
        return pmobile;
    }
}
