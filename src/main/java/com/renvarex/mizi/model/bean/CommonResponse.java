package com.renvarex.mizi.model.bean;

/**
 * Envelope of every API response: code 1 means success, msg is the text shown to the user.
 */
public class CommonResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
