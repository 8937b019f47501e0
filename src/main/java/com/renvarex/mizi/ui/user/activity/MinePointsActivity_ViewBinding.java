/*
 * Binds MinePointsActivity's layout views to its fields and routes clicks on the points-record
 * link to its onClick. unbind reverses this, and it may be called only once.
 */
package com.renvarex.mizi.ui.user.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.HorizontalProgressBar;

public class MinePointsActivity_ViewBinding implements Unbinder {
  private MinePointsActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View pointsRecordView;

  public MinePointsActivity_ViewBinding(final MinePointsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.rivUserPic = Utils.findRequiredViewAsType(source, R.id.riv_user_pic, "field 'rivUserPic'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.horizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_progress_bar, "field 'horizontalProgressBar'", HorizontalProgressBar.class);
    target.tvGrowthValue = Utils.findRequiredViewAsType(source, R.id.tv_growth_value, "field 'tvGrowthValue'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_points_record, "method 'onClick'");
    pointsRecordView = view;
    // The debouncing listener drops a click that comes too soon after the last one, so a fast
    // double tap does not open the record screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MinePointsActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rivUserPic = null;
    target.tvUserName = null;
    target.tvPoints = null;
    target.horizontalProgressBar = null;
    target.tvGrowthValue = null;
    target.viewPager = null;
    target.llIndicator = null;

    // The listener is detached so the view no longer holds a reference to the activity.
    pointsRecordView.setOnClickListener(null);
    pointsRecordView = null;
  }
}
