/*
 * Connects PersonalInfoActivity's thirteen view fields to views found by id inside a root view. It
 * routes clicks on three of them (the zone row, the submit button and the goal row) to the
 * activity's onViewClicked with the clicked view as argument. Each listener is debounced, ignoring
 * a click that follows another too closely. The three clickable views are also kept in fields here
 * so unbind can remove their listeners after nulling the activity's fields; unbind may run only
 * once.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.ui.view.HorizontalNumberPicker;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  private View view2131755273;

  private View view2131755275;

  private View view2131755271;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivPersonalInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_info_avatar, "field 'ivPersonalInfoAvatar'", CircleImageView.class);
    target.rgPersonalInfoSex = Utils.findRequiredViewAsType(source, R.id.rg_personal_info_sex, "field 'rgPersonalInfoSex'", RadioGroup.class);
    target.hnpPersonalInfoWeight = Utils.findRequiredViewAsType(source, R.id.hnp_personal_info_weight, "field 'hnpPersonalInfoWeight'", HorizontalNumberPicker.class);
    target.hnpPersonalInfoHeight = Utils.findRequiredViewAsType(source, R.id.hnp_personal_info_height, "field 'hnpPersonalInfoHeight'", HorizontalNumberPicker.class);
    target.rbPersonalInfoSexMale = Utils.findRequiredViewAsType(source, R.id.rb_personal_info_sex_male, "field 'rbPersonalInfoSexMale'", RadioButton.class);
    target.rbPersonalInfoSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_personal_info_sex_female, "field 'rbPersonalInfoSexFemale'", RadioButton.class);
    target.hnpPersonalInfoAge = Utils.findRequiredViewAsType(source, R.id.hnp_personal_info_age, "field 'hnpPersonalInfoAge'", HorizontalNumberPicker.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // The description names both the field and the handler method; it appears in the error thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_personal_info_zone, "field 'llPersonalInfoZone' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout, throwing with the field's description
    // otherwise.
    target.llPersonalInfoZone = Utils.castView(view, R.id.ll_personal_info_zone, "field 'llPersonalInfoZone'", LinearLayout.class);
    // Kept so unbind can still reach this view after the activity's field has been nulled.
    view2131755273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method with the clicked view, so one handler serves
        // all three sources.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personal_info_submit, "field 'btnPersonalInfoSubmit' and method 'onViewClicked'");
    target.btnPersonalInfoSubmit = Utils.castView(view, R.id.btn_personal_info_submit, "field 'btnPersonalInfoSubmit'", Button.class);
    view2131755275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonalInfoGoal = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_goal, "field 'tvPersonalInfoGoal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_info_goal, "field 'llPersonalInfoGoal' and method 'onViewClicked'");
    target.llPersonalInfoGoal = Utils.castView(view, R.id.ll_personal_info_goal, "field 'llPersonalInfoGoal'", LinearLayout.class);
    view2131755271 = view;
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
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Removing each listener drops its captured reference to the activity, so these views can no
    // longer call onViewClicked on an unbound activity.
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755275.setOnClickListener(null);
    view2131755275 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;

    this.target = null;
  }
}
