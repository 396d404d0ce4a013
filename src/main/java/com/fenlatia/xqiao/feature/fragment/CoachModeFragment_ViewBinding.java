package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class CoachModeFragment_ViewBinding implements Unbinder {
  private CoachModeFragment target;

  @UiThread
  public CoachModeFragment_ViewBinding(CoachModeFragment target, View source) {
    this.target = target;

    target.rvCoachMode = Utils.findRequiredViewAsType(source, R.id.rv_coach_mode, "field 'rvCoachMode'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoachMode = null;
    target.pbLoading = null;
  }
}
