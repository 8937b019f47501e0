/*
 * Links MineFragment's annotated fields and click targets to the inflated layout, in the form
 * ButterKnife uses for its bindings. The constructor looks up six views by id and assigns them to
 * the fragment. It also hooks seven views to the fragment's onClick through debouncing listeners.
 * The clickable views are kept in fields only so that unbind can detach their listeners. unbind
 * may run once; a second call throws.
 */
package com.renvarex.mizi.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.HorizontalProgressBar;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The seven clickable views are held here only so unbind can clear their listeners later.
   */
  private View settingView;

  private View userDataView;

  private View pointsView;

  private View certificateView;

  private View appShareView;

  private View helpCenterView;

  private View aboutView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view id is missing from the layout or has the wrong type, so
    // a layout change that drops one of these ids fails as soon as the binding is built.
    target.rivUserPic = Utils.findRequiredViewAsType(source, R.id.riv_user_pic, "field 'rivUserPic'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAgentLevel = Utils.findRequiredViewAsType(source, R.id.tv_agent_level, "field 'tvAgentLevel'", TextView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.horizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_progress_bar, "field 'horizontalProgressBar'", HorizontalProgressBar.class);
    target.tvGrowthValue = Utils.findRequiredViewAsType(source, R.id.tv_growth_value, "field 'tvGrowthValue'", TextView.class);
    // The description string names the target method, which ButterKnife puts in its error text if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
    // start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_user_data, "method 'onClick'");
    userDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_points, "method 'onClick'");
    pointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_certificate, "method 'onClick'");
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_app_share, "method 'onClick'");
    appShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_help_center, "method 'onClick'");
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views are nulled, so any later unbind call sees the cleared
    // state.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view tree.
    target.rivUserPic = null;
    target.tvUserName = null;
    target.tvAgentLevel = null;
    target.ivLabel = null;
    target.horizontalProgressBar = null;
    target.tvGrowthValue = null;

    // Removing each listener breaks the link from the view back to this binding and the fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    userDataView.setOnClickListener(null);
    userDataView = null;
    pointsView.setOnClickListener(null);
    pointsView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    appShareView.setOnClickListener(null);
    appShareView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
