package com.renvarex.mizi.http.exception;

/**
 * A response whose code is not 1. The message is the server's msg.
 */
public class ApiException extends Exception {
    private int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
