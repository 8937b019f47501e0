/*
 * Binds ActivityListBean entries into rows that show a cover, a user avatar and name, a like count
 * with a liked or unliked icon, and a label badge. Data set by setNewData starts a fresh ranking.
 * An entry flagged as an example gets its own badge and shifts the numbered badges one position
 * down through the shared exampleOffset field. updateLikeState patches one row in place after a
 * like change without reloading the list.
 */
package com.renvarex.mizi.ui.time.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvarex.mizi.R;
import com.renvarex.mizi.base.activity.CommonRefreshAdapter;
import com.renvarex.mizi.event.TimeLikeChangeEvent;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.util.ImageLoadUtil;

import java.util.List;

public class TopicDetailAdapter extends CommonRefreshAdapter {

  /**
   * Set to 1 once any bound row is an example, and reset only by setNewData; it shifts the ranks
   * of every later bind.
   */
  private int exampleOffset;

  public TopicDetailAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override public void setNewData(List data) {
    exampleOffset = 0;
    super.setNewData(data);
  }

  /**
   * Finds the first entry whose id string equals the event's time id, changes its liked flag and
   * its count by one, and redraws just that row; if nothing matches, nothing changes.
   */
  public void updateLikeState(TimeLikeChangeEvent event) {
    List<ActivityListBean> beans = getData();
    for (int i = 0; i < beans.size(); i++) {
      ActivityListBean bean = beans.get(i);
      if (!TextUtils.equals(bean.getId(), String.valueOf(event.getTimeId()))) {
        continue;
      }
      if (event.isLike()) {
        bean.setIs_likes(1);
        bean.setLikes_count(bean.getLikes_count() + 1);
      } else {
        bean.setIs_likes(0);
        bean.setLikes_count(bean.getLikes_count() - 1);
      }
      notifyItemChanged(i);
      break;
    }
  }

  @Override protected void convert(BaseViewHolder helper, Object data) {
    bindItem(helper, (ActivityListBean) data);
  }

  protected void bindItem(BaseViewHolder helper, ActivityListBean item) {
    // Uses the first cover image, so each entry needs a non-empty cover list.
    ImageLoadUtil.load(helper.itemView.getContext(),
        item.getCover()
        .get(0), helper.getView(R.id.iv_bg));
    ImageLoadUtil.load(helper.itemView.getContext(), item.getAvatar(),
        helper.getView(R.id.riv_user_pic), R.drawable.icon_default_avatar);
    helper.setText(R.id.tv_user_name, item.getReal_name());
    helper.setText(R.id.tv_like_count, String.valueOf(item.getLikes_count()));
    TextView tvLikeCount = helper.getView(R.id.tv_like_count);
    if (item.getIs_likes() == 1) {
      Drawable iconLike = helper.itemView.getContext()
          .getResources()
          .getDrawable(R.drawable.icon_like_pressed);
      // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
      // minimum size first.
      iconLike.setBounds(0, 0, iconLike.getMinimumWidth(), iconLike.getMinimumHeight());
      tvLikeCount.setCompoundDrawables(iconLike, null, null, null);
      tvLikeCount.setTextColor(
          helper.itemView.getResources().getColor(R.color.login_register_text_color));
    } else {
      Drawable iconLike = helper.itemView.getContext()
          .getResources()
          .getDrawable(R.drawable.icon_like_normal);
      iconLike.setBounds(0, 0, iconLike.getMinimumWidth(), iconLike.getMinimumHeight());
      tvLikeCount.setCompoundDrawables(iconLike, null, null, null);
      tvLikeCount.setTextColor(
          helper.itemView.getResources().getColor(R.color.color_ABABAB));
    }
    // Example: an example entry at position 0 sets the offset to 1, so positions 1, 2 and 3 get
    // badges one, two and three, and position 4 onward gets none; with no example, positions 0 to
    // 2 get the badges.
    if (item.getIs_examples() == 1) {
      exampleOffset = 1;
      helper.setVisible(R.id.iv_label, true)
          .setImageResource(R.id.iv_label, R.drawable.icon_smaple);
    } else if (helper.getAdapterPosition() - exampleOffset == 0) {
      helper.setVisible(R.id.iv_label, true)
          .setImageResource(R.id.iv_label, R.drawable.icon_number_one);
    } else if (helper.getAdapterPosition() - exampleOffset == 1) {
      helper.setVisible(R.id.iv_label, true)
          .setImageResource(R.id.iv_label, R.drawable.icon_number_two);
    } else if (helper.getAdapterPosition() - exampleOffset == 2) {
      helper.setVisible(R.id.iv_label, true)
          .setImageResource(R.id.iv_label, R.drawable.icon_number_three);
    } else {
      helper.setVisible(R.id.iv_label, false);
    }
  }
}
