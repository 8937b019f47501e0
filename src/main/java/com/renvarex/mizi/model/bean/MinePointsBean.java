/*
 * Holds a score, a mark and a grade string, readable through getters only; nothing here assigns
 * them.
 */
package com.renvarex.mizi.model.bean;

public class MinePointsBean {
    private int score;
    private int mark;
    private String grade;

    public int getScore() {
        return score;
    }

    public int getMark() {
        return mark;
    }

    public String getGrade() {
        return grade;
    }
}
