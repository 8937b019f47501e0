/*
 * Holds one log entry's remarks, create_time and get_mark. All three are kept as strings, the time
 * included.
 */
package com.renvarex.mizi.model.bean;

public class IntegralLogBean {
    private String remarks;
    private String create_time;
    private String get_mark;

    public String getRemarks() {
        return remarks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGet_mark() {
        return get_mark;
    }
}
