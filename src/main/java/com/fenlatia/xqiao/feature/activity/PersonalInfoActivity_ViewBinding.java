/*
 * Looks up the personal-info screen's views by resource id inside a source view and stores them in
 * the activity's fields. The zone row, the submit button and the goal row also get click listeners
 * that all forward to the activity's single onViewClicked. unbind reverses this: it nulls every
 * field and detaches the three listeners. Construct it only after the activity's content view is
 * in place, and call unbind at most once.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.HorizontalNumberPicker;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private PersonalInfoActivity target;

  /**
   * The binding keeps its own reference to each clickable view, because unbind clears the
   * activity's field before it removes the listener from that view.
   */
  private View zoneView;

  private View submitView;

  private View goalView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searching the window's decor view covers the whole content hierarchy, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, and
    // the quoted text names the field in that error.
    target.ivPersonalInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_info_avatar, "field 'ivPersonalInfoAvatar'", CircleImageView.class);
    target.rgPersonalInfoSex = Utils.findRequiredViewAsType(source, R.id.rg_personal_info_sex, "field 'rgPersonalInfoSex'", RadioGroup.class);
    target.hnpPersonalInfoWeight = Utils.findRequiredViewAsType(source, R.id.hnp_personal_info_weight, "field 'hnpPersonalInfoWeight'", HorizontalNumberPicker.class);
    target.hnpPersonalInfoHeight = Utils.findRequiredViewAsType(source, R.id.hnp_personal_info_height, "field 'hnpPersonalInfoHeight'", HorizontalNumberPicker.class);
    target.rbPersonalInfoSexMale = Utils.findRequiredViewAsType(source, R.id.rb_personal_info_sex_male, "field 'rbPersonalInfoSexMale'", RadioButton.class);
    target.rbPersonalInfoSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_personal_info_sex_female, "field 'rbPersonalInfoSexFemale'", RadioButton.class);
    target.hnpPersonalInfoAge = Utils.findRequiredViewAsType(source, R.id.hnp_personal_info_age, "field 'hnpPersonalInfoAge'", HorizontalNumberPicker.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // Finding the view and casting it are separate steps so the same View can fill the field and
    // receive the listener; the description also names the method for error messages.
    view = Utils.findRequiredView(source, R.id.ll_personal_info_zone, "field 'llPersonalInfoZone' and method 'onViewClicked'");
    target.llPersonalInfoZone = Utils.castView(view, R.id.ll_personal_info_zone, "field 'llPersonalInfoZone'", LinearLayout.class);
    zoneView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs; onViewClicked gets
    // the clicked view and must tell the three sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personal_info_submit, "field 'btnPersonalInfoSubmit' and method 'onViewClicked'");
    target.btnPersonalInfoSubmit = Utils.castView(view, R.id.btn_personal_info_submit, "field 'btnPersonalInfoSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonalInfoGoal = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_goal, "field 'tvPersonalInfoGoal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_info_goal, "field 'llPersonalInfoGoal' and method 'onViewClicked'");
    target.llPersonalInfoGoal = Utils.castView(view, R.id.ll_personal_info_goal, "field 'llPersonalInfoGoal'", LinearLayout.class);
    goalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonalInfoZone = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_zone, "field 'tvPersonalInfoZone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Calling unbind twice throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonalInfoAvatar = null;
    target.rgPersonalInfoSex = null;
    target.hnpPersonalInfoWeight = null;
    target.hnpPersonalInfoHeight = null;
    target.rbPersonalInfoSexMale = null;
    target.rbPersonalInfoSexFemale = null;
    target.hnpPersonalInfoAge = null;
    target.pbLoading = null;
    target.llPersonalInfoZone = null;
    target.btnPersonalInfoSubmit = null;
    target.tvPersonalInfoGoal = null;
    target.llPersonalInfoGoal = null;
    target.tvPersonalInfoZone = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // keeping it reachable.
    zoneView.setOnClickListener(null);
    zoneView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    goalView.setOnClickListener(null);
    goalView = null;
  }
}
