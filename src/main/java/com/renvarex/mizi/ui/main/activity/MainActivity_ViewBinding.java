/*
 * Connects MainActivity to the views under the given source view. It stores the RadioGroup in the
 * activity's rgMain field, sends check changes from four radio buttons to onCheckedChanged, and
 * sends clicks on the publish image to onClick. Each wired view is kept in a field so unbind can
 * detach its listener later. unbind may run only once; a second call throws.
 */
package com.renvarex.mizi.ui.main.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvarex.mizi.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already cleared and makes a repeat
   * unbind throw.
   */
  private MainActivity target;

  /**
   * These view fields exist only so unbind can reach each view and remove its listener.
   */
  private View ivPublishView;

  private View rbTimeView;

  private View rbBusinessView;

  private View rbHomeView;

  private View rbMineView;

  /**
   * Every lookup uses a required-view call, so a layout missing one of these ids fails here
   * instead of leaving a listener unset. The string argument names the field or method for that
   * failure message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    // Each radio button gets its own listener, and all of them forward to onCheckedChanged, which
    // receives the button that changed.
    CompoundButton.OnCheckedChangeListener listener = (CompoundButton compoundButton, boolean isChecked) -> { target.onCheckedChanged(compoundButton, isChecked); };
    view = Utils.findRequiredView(source, R.id.rb_home, "method 'onCheckedChanged'");
    rbHomeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(listener);
    listener = (CompoundButton compoundButton, boolean isChecked) -> { target.onCheckedChanged(compoundButton, isChecked); };
    view = Utils.findRequiredView(source, R.id.rb_time, "method 'onCheckedChanged'");
    rbTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(listener);
    listener = (CompoundButton compoundButton, boolean isChecked) -> { target.onCheckedChanged(compoundButton, isChecked); };
    view = Utils.findRequiredView(source, R.id.rb_business, "method 'onCheckedChanged'");
    rbBusinessView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(listener);
    listener = (CompoundButton compoundButton, boolean isChecked) -> { target.onCheckedChanged(compoundButton, isChecked); };
    view = Utils.findRequiredView(source, R.id.rb_mine, "method 'onCheckedChanged'");
    rbMineView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(listener);
    // The debouncing listener drops a repeat click that arrives in quick succession, so one double
    // tap does not reach onClick twice.
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onClick'");
    ivPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps the target in a local before the field is cleared, so the activity's rgMain can still
    // be reset below.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before each view reference is dropped, because once the fields are
    // null the views can no longer be reached from here.
    target.rgMain = null;
    ((CompoundButton) rbHomeView).setOnCheckedChangeListener(null);
    rbHomeView = null;
    ((CompoundButton) rbTimeView).setOnCheckedChangeListener(null);
    rbTimeView = null;
    ((CompoundButton) rbBusinessView).setOnCheckedChangeListener(null);
    rbBusinessView = null;
    ((CompoundButton) rbMineView).setOnCheckedChangeListener(null);
    rbMineView = null;
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
  }
}
