package com.renvarex.mizi.model.bean;

import java.util.List;

/**
 * One page of a list; haveNextPage tells whether a further page exists.
 */
public class PagerBean<T> {
    private List<T> data;
    private boolean haveNextPage;
    private int total;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isHaveNextPage() {
        return haveNextPage;
    }

    public int getTotal() {
        return total;
    }
}
