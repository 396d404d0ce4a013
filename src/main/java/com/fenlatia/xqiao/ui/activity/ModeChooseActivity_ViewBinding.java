/*
 * Binds the four radio views of ModeChooseActivity by id: the constructor looks each one up in the
 * source view, requiring it to exist with the expected type, and stores it into the target's
 * fields. unbind() nulls those fields and drops the target, so each binding can be cleared once.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class ModeChooseActivity_ViewBinding<T extends ModeChooseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModeChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rgModeChoose = Utils.findRequiredViewAsType(source, R.id.rg_mode_choose, "field 'rgModeChoose'", RadioGroup.class);
    target.rbModeChooseCoachMode = Utils.findRequiredViewAsType(source, R.id.rb_mode_choose_coach_mode, "field 'rbModeChooseCoachMode'", RadioButton.class);
    target.rbModeChooseFreeRun = Utils.findRequiredViewAsType(source, R.id.rb_mode_choose_free_run, "field 'rbModeChooseFreeRun'", RadioButton.class);
    target.rbModeChooseImitateRun = Utils.findRequiredViewAsType(source, R.id.rb_mode_choose_imitate_run, "field 'rbModeChooseImitateRun'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rgModeChoose = null;
    target.rbModeChooseCoachMode = null;
    target.rbModeChooseFreeRun = null;
    target.rbModeChooseImitateRun = null;

    // Dropping the reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
