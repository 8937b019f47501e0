/*
 * Holds one int status with a getter only; when unset it reads 0.
 */
package com.renvarex.mizi.model.bean;

public class PayStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
