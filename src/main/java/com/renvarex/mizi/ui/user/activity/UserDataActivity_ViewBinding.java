/*
 * Binds the activity's views and clicks: the constructor looks up each id in the given root,
 * assigns the matching activity fields, and sends clicks from the gender, birthday, address and
 * avatar views to activity.onClick through debouncing listeners. unbind clears those fields,
 * removes the four listeners and drops the target, so a second unbind throws.
 */
package com.renvarex.mizi.ui.user.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;
import com.renvarex.mizi.widget.MineSettingView;

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  /**
   * Kept only so that unbind can detach the click listeners it attached.
   */
  private View genderView;
  private View birthdayView;
  private View addressView;
  private View avatarView;

  public UserDataActivity_ViewBinding(final UserDataActivity activity, View view) {
    target = activity;

    // These lookups fail with an exception naming the quoted field if the id is missing or has the
    // wrong view type.
    activity.contentView = Utils.findRequiredViewAsType(view, R.id.content_view, "field 'contentView'", ViewGroup.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    activity.rivUserPic = Utils.findRequiredViewAsType(view, R.id.riv_user_pic, "field 'rivUserPic'", ImageView.class);
    activity.msvActualName = Utils.findRequiredViewAsType(view, R.id.msv_actual_name, "field 'msvActualName'", MineSettingView.class);
    activity.msvLevel = Utils.findRequiredViewAsType(view, R.id.msv_level, "field 'msvLevel'", MineSettingView.class);
    // Views with both a field and a click handler are found once, cast for the field, and then
    // given a listener.
    View genderItem = Utils.findRequiredView(view, R.id.msv_gender, "field 'msvGender' and method 'onClick'");
    activity.msvGender = Utils.castView(genderItem, R.id.msv_gender, "field 'msvGender'", MineSettingView.class);
    this.genderView = genderItem;
    genderItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    View birthdayItem = Utils.findRequiredView(view, R.id.msv_birthday, "field 'msvBirthday' and method 'onClick'");
    activity.msvBirthday = Utils.castView(birthdayItem, R.id.msv_birthday, "field 'msvBirthday'", MineSettingView.class);
    this.birthdayView = birthdayItem;
    birthdayItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    View addressItem = Utils.findRequiredView(view, R.id.msv_address, "field 'msvAddress' and method 'onClick'");
    activity.msvAddress = Utils.castView(addressItem, R.id.msv_address, "field 'msvAddress'", MineSettingView.class);
    this.addressView = addressItem;
    addressItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.msvAccount = Utils.findRequiredViewAsType(view, R.id.msv_account, "field 'msvAccount'", MineSettingView.class);
    activity.msvWxchat = Utils.findRequiredViewAsType(view, R.id.msv_wxchat, "field 'msvWxchat'", MineSettingView.class);
    // The avatar container has no field on the activity; it is bound only for its click.
    View avatar = Utils.findRequiredView(view, R.id.cl_user_pic, "method 'onClick'");
    this.avatarView = avatar;
    avatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDataActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.toolbar = null;
    target.rivUserPic = null;
    target.msvActualName = null;
    target.msvLevel = null;
    target.msvGender = null;
    target.msvBirthday = null;
    target.msvAddress = null;
    target.msvAccount = null;
    target.msvWxchat = null;

    // Listeners are removed before the references are dropped so that the views no longer call
    // into the activity.
    this.genderView.setOnClickListener(null);
    this.genderView = null;
    this.birthdayView.setOnClickListener(null);
    this.birthdayView = null;
    this.addressView.setOnClickListener(null);
    this.addressView = null;
    this.avatarView.setOnClickListener(null);
    this.avatarView = null;
  }
}
