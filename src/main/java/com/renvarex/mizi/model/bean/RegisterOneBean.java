/*
 * Register answer held read-only: an int status plus pmobile and ptelcode strings, none of them
 * set by the class.
 */
package com.renvarex.mizi.model.bean;

public class RegisterOneBean {
    private int status;
    private String pmobile;
    private String ptelcode;

    public int getStatus() {
        return status;
    }

    public String getPmobile() {
        return pmobile;
    }

    public String getPtelcode() {
        return ptelcode;
    }
}
