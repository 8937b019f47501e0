/*
 * Binds one team member per list row: real name, level text, avatar image and a sex label icon.
 * The list base class calls convert, which hands off to bindMember, so a subclass can override
 * bindMember to change what a row shows.
 */
package com.renvarex.mizi.ui.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.model.bean.TeamMemberBean;
import com.renvarex.mizi.util.ImageLoadUtil;

public class TeamMemberAgencyAdapter extends CommonRefreshAdapter<TeamMemberBean> {

    public TeamMemberAgencyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMemberBean item) {
        // Kept to a single delegation so that every binding detail lives in bindMember.
        bindMember(helper, item);
    }

    protected void bindMember(BaseViewHolder holder, TeamMemberBean item) {
        holder.setText(R.id.tv_user_name, item.getReal_name());

        holder.setText(R.id.tv_user_level, item.getLevel());

        // Passes icon_default_avatar alongside the avatar URL, and the row's own context, to the
        // shared image loader.
        ImageLoadUtil.load(holder.itemView.getContext(), item.getAvatar(),
                (ImageView) holder.getView(R.id.riv_user_pic), R.drawable.icon_default_avatar);

        // Sex 1 picks the men label and 2 the women label; any other value shows no label.
        if (item.getSex() == 1) {
            // Rows are recycled, which is why each branch sets the label explicitly. Without the
            // final branch, a row reused for a member with an unknown sex would keep the previous
            // member's icon.
            holder.setImageResource(R.id.iv_label, R.drawable.icon_men_label);
        } else if (item.getSex() == 2) {
            holder.setImageResource(R.id.iv_label, R.drawable.icon_women_label);
        } else {
            ((ImageView) holder.getView(R.id.iv_label)).setImageDrawable(null);
        }
    }
}
