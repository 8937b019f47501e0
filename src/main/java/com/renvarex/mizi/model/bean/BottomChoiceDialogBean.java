/*
 * Holds one name string, set only through the constructor and never changed.
 */
package com.renvarex.mizi.model.bean;

public class BottomChoiceDialogBean {
    private String name;

    public BottomChoiceDialogBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
