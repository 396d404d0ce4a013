package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.NumberHorizontalProgressBar;
import com.fenlatia.xqiao.view.RunPercentCircle;

public class RunActivity_ViewBinding implements Unbinder {
  private RunActivity target;

  private View viewStartRun;

  private View viewPlayMusic;

  @UiThread
  public RunActivity_ViewBinding(RunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunActivity_ViewBinding(final RunActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_start_run, "field 'mIvStartRun' and method 'onViewClicked'");
    target.mIvStartRun = Utils.castView(view, R.id.iv_start_run, "field 'mIvStartRun'", ImageView.class);
    viewStartRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_music, "field 'mIvPlayMusic' and method 'onViewClicked'");
    target.mIvPlayMusic = Utils.castView(view, R.id.iv_play_music, "field 'mIvPlayMusic'", ImageView.class);
    viewPlayMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSpeedAllocation = Utils.findRequiredViewAsType(source, R.id.tv_speed_allocation, "field 'mTvSpeedAllocation'", TextView.class);
    target.tvRunCalorie = Utils.findRequiredViewAsType(source, R.id.tv_run_calorie, "field 'tvRunCalorie'", TextView.class);
    target.tvRunMileage = Utils.findRequiredViewAsType(source, R.id.tv_run_mileage, "field 'tvRunMileage'", TextView.class);
    target.tvRunSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tvRunSpeed'", TextView.class);
    target.tvRunHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_run_heart_rate, "field 'tvRunHeartRate'", TextView.class);
    target.mTvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'mTvTimeValue'", TextView.class);
    target.mRvRunList = Utils.findRequiredViewAsType(source, R.id.rv_run_list, "field 'mRvRunList'", RecyclerView.class);
    target.tvRunSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_run_speed_unit, "field 'tvRunSpeedUnit'", TextView.class);
    target.tvRunHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tv_run_heart_rate_unit, "field 'tvRunHeartRateUnit'", TextView.class);
    target.mNpvProgress = Utils.findRequiredViewAsType(source, R.id.npv_progress, "field 'mNpvProgress'", NumberHorizontalProgressBar.class);
    target.mRpcProgress = Utils.findRequiredViewAsType(source, R.id.rpc_progress, "field 'mRpcProgress'", RunPercentCircle.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvIndexDay = Utils.findRequiredViewAsType(source, R.id.tv_index_day, "field 'mTvIndexDay'", TextView.class);
    target.tvRunStep = Utils.findRequiredViewAsType(source, R.id.tv_run_step, "field 'tvRunStep'", TextView.class);
    target.mTvRunTime_title = Utils.findRequiredViewAsType(source, R.id.tv_run_time_title, "field 'mTvRunTime_title'", TextView.class);
    target.mRlPercent = Utils.findRequiredViewAsType(source, R.id.rl_percent, "field 'mRlPercent'", RelativeLayout.class);
    target.mIvFreeRunCircle = Utils.findRequiredViewAsType(source, R.id.iv_free_run_circle, "field 'mIvFreeRunCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStartRun = null;
    target.mIvPlayMusic = null;
    target.mTvSpeedAllocation = null;
    target.tvRunCalorie = null;
    target.tvRunMileage = null;
    target.tvRunSpeed = null;
    target.tvRunHeartRate = null;
    target.mTvTimeValue = null;
    target.mRvRunList = null;
    target.tvRunSpeedUnit = null;
    target.tvRunHeartRateUnit = null;
    target.mNpvProgress = null;
    target.mRpcProgress = null;
    target.pbLoading = null;
    target.mTvProjectName = null;
    target.mTvIndexDay = null;
    target.tvRunStep = null;
    target.mTvRunTime_title = null;
    target.mRlPercent = null;
    target.mIvFreeRunCircle = null;

    viewStartRun.setOnClickListener(null);
    viewStartRun = null;
    viewPlayMusic.setOnClickListener(null);
    viewPlayMusic = null;
  }
}
