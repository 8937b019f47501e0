/*
 * Binds one points-log entry per list row: convert casts the untyped item to IntegralLogBean, and
 * bindRecord writes that entry's remarks, creation time and earned points into three text views.
 */
package com.renvarex.mizi.ui.user.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.model.bean.IntegralLogBean;

public class PointsRecordAdapter extends CommonRefreshAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (IntegralLogBean) item);
    }

    public PointsRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindRecord(final BaseViewHolder holder, IntegralLogBean record) {
        holder.setText(R.id.tv_title, record.getRemarks());
        holder.setText(R.id.tv_date, String.valueOf(record.getCreate_time()));
        // The earned amount always gets a leading plus sign, so a value of 5 shows as "+5".
        holder.setText(R.id.tv_score, "+" + record.getGet_mark());
    }
}
