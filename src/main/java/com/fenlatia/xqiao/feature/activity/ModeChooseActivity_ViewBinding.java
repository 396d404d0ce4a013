/*
 * Finds the mode-choice radio group, its three radio buttons and the two background layouts in a
 * view tree and stores them in the activity's fields; unbind later nulls the same six fields. The
 * two-argument constructor does the lookup, and the one-argument form passes the window's decor
 * view as the tree to search.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class ModeChooseActivity_ViewBinding implements Unbinder {
  private ModeChooseActivity target;

  @UiThread
  public ModeChooseActivity_ViewBinding(ModeChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModeChooseActivity_ViewBinding(ModeChooseActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist and the view to be of the named class; the quoted field
    // text only describes a failed lookup.
    target.rgModeChoose = Utils.findRequiredViewAsType(source, R.id.rg_mode_choose, "field 'rgModeChoose'", RadioGroup.class);
    target.rbModeChooseCoachMode = Utils.findRequiredViewAsType(source, R.id.rb_mode_choose_coach_mode, "field 'rbModeChooseCoachMode'", RadioButton.class);
    target.rbModeChooseFreeRun = Utils.findRequiredViewAsType(source, R.id.rb_mode_choose_free_run, "field 'rbModeChooseFreeRun'", RadioButton.class);
    target.rbModeChooseImitateRun = Utils.findRequiredViewAsType(source, R.id.rb_mode_choose_imitate_run, "field 'rbModeChooseImitateRun'", RadioButton.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", RelativeLayout.class);
    target.mLlRadioGroup = Utils.findRequiredViewAsType(source, R.id.ll_radioGroup, "field 'mLlRadioGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeChooseActivity target = this.target;
    // A null target means unbind already ran, so repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgModeChoose = null;
    target.rbModeChooseCoachMode = null;
    target.rbModeChooseFreeRun = null;
    target.rbModeChooseImitateRun = null;
    target.mLlRoot = null;
    target.mLlRadioGroup = null;
  }
}
