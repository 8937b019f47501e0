/*
 * Holds one ptelcode string with a getter only; the class never sets it.
 */
package com.renvarex.mizi.model.bean;

public class RegisterSuccessBean {
    private String ptelcode;

    public String getPtelcode() {
        return ptelcode;
    }
}
