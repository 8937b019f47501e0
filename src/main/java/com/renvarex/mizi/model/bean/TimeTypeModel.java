package com.renvarex.mizi.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the time lists: time_Type is the row type (1 day header, 2 head, 3 text, 4 media,
 * 5 foot) and data its TimeListBean.
 */
public class TimeTypeModel implements MultiItemEntity {
    private int time_Type;
    private Object data;

    public void setTime_Type(int time_Type) {
        this.time_Type = time_Type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return time_Type;
    }
}
