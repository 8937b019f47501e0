package com.renvarex.mizi.model.bean;

import java.util.List;

/**
 * One level on the points screen: its name and the privileges it brings.
 */
public class MyIntegralBean {
    private String name;
    private List<String> privilege;

    public String getName() {
        return name;
    }

    public List<String> getPrivilege() {
        return privilege;
    }
}
