/*
 * Binds each area-code entry into a list row that shows its letter, its country and its code with
 * a "+" prefix. It shows a letter header and picks one of two divider styles by comparing the
 * entry with its neighbours in the adapter's own data. Grouping looks only at adjacent items, so
 * entries with the same letter must sit next to each other in the list.
 */
package com.renvarex.mizi.ui.areaNum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.model.bean.AreaNumBean;

import java.util.List;

public class AreaNumAdapter extends BaseQuickAdapter<AreaNumBean, BaseViewHolder> {

    public AreaNumAdapter(int layoutResId, List<AreaNumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaNumBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, AreaNumBean item) {
        helper.setText(R.id.tv_header, item.getLetter());
        helper.setText(R.id.tv_country_name, item.getCountry());
        helper.setText(R.id.tv_country_code, "+" + item.getNumber());
        // Row 0 always starts a group, so its header is shown, the short divider is hidden and the
        // long divider is shown.
        if (helper.getPosition() == 0) {
            // 第一项分组
            helper.setVisible(R.id.ll_header, true);
            helper.setGone(R.id.v_agency_level_line, false);
            helper.setVisible(R.id.v_agency_level_line_max, true);
        } else {
            // A header appears only when the letter differs from the previous row's; for letters
            // "A", "A", "B" the headers show on rows 0 and 2.
            String lastCatalog = mData.get(helper.getPosition() - 1).getLetter();
            if (item.getLetter().equals(lastCatalog)) {
                helper.setGone(R.id.ll_header, false);
            } else {
                helper.setVisible(R.id.ll_header, true);
            }
            // Rows before the last also look at the next row: the same letter gives the short
            // divider, and a change of letter gives the long divider that closes the group.
            if (helper.getPosition() < mData.size() - 1) {
                if (item.getLetter().equals(mData.get(helper.getPosition() + 1).getLetter())) {
                    helper.setVisible(R.id.v_agency_level_line, true);
                    helper.setGone(R.id.v_agency_level_line_max, false);
                } else {
                    helper.setGone(R.id.v_agency_level_line, false);
                    helper.setVisible(R.id.v_agency_level_line_max, true);
                }
            }
        }
    }

}
