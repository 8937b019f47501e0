package com.renvarex.mizi.model.bean;

/**
 * A country and its dialing code, e.g. number "86"; letter is the index letter of the list.
 */
public class AreaNumBean {
    private String country;
    private String number;
    private String letter;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
