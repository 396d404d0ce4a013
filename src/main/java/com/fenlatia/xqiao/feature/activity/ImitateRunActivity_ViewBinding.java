/*
 * Binds the views of ImitateRunActivity's layout into its fields and wires six of them to the
 * activity's single onClick handler. The constructor looks up every view by id under a source view
 * and casts each one to the field's type. It also keeps the six clickable views in its own fields.
 * unbind reverses this: it nulls the activity's view fields, then detaches and drops the click
 * listeners. Construction must happen on the UI thread after the layout is set, and unbind may run
 * only once per binding.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.NumberHorizontalProgressBar;

public class ImitateRunActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ImitateRunActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the five fields below do the
   * same for the other clickable views.
   */
  private View llImitateRunDataView;
  private View llImitateRunMyLocationView;
  private View llImitateRunPathPreviewView;
  private View mIvStartRunView;
  private View mLlPlayMusicView;
  private View mLlBackView;

  @UiThread
  public ImitateRunActivity_ViewBinding(ImitateRunActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view has to be
    // set before this runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImitateRunActivity_ViewBinding(final ImitateRunActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw view is fetched first so it can be cast into the
    // target field and also stored for listener removal.
    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the layout, so a missing view fails at bind time instead of later as a
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.ll_imitate_run_data, "field 'llImitateRunData' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, naming the field in the message.
    target.llImitateRunData = Utils.castView(view, R.id.ll_imitate_run_data, "field 'llImitateRunData'", LinearLayout.class);
    llImitateRunDataView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. After a
    // click, further clicks on any of the six views are ignored until a post to the main thread
    // re-enables the flag, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick with the clicked view, so onClick has to
        // tell them apart by that view.
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener, so nothing about
    // them needs keeping for unbind.
    target.tvImitateRunDataStart = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_start, "field 'tvImitateRunDataStart'", TextView.class);
    target.tvImitateRunDataEnd = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_end, "field 'tvImitateRunDataEnd'", TextView.class);
    target.tvImitateRunDataMileage = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_mileage, "field 'tvImitateRunDataMileage'", TextView.class);
    target.tvImitateRunDataSpeed = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_speed, "field 'tvImitateRunDataSpeed'", TextView.class);
    target.tvImitateRunDataHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_heart_rate, "field 'tvImitateRunDataHeartRate'", TextView.class);
    target.tvImitateRunDataCalorie = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_calorie, "field 'tvImitateRunDataCalorie'", TextView.class);
    target.tvImitateRunDataRestTime = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_rest_time, "field 'tvImitateRunDataRestTime'", TextView.class);
    target.tvImitateRunSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_speed_unit, "field 'tvImitateRunSpeedUnit'", TextView.class);
    target.llImitateRunTouch = Utils.findRequiredViewAsType(source, R.id.ll_imitate_run_touch, "field 'llImitateRunTouch'", LinearLayout.class);
    target.ivImitateRunMyLocation = Utils.findRequiredViewAsType(source, R.id.iv_imitate_run_my_location, "field 'ivImitateRunMyLocation'", ImageView.class);
    target.tvImitateRunMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_my_location, "field 'tvImitateRunMyLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_imitate_run_my_location, "field 'llImitateRunMyLocation' and method 'onClick'");
    target.llImitateRunMyLocation = Utils.castView(view, R.id.ll_imitate_run_my_location, "field 'llImitateRunMyLocation'", LinearLayout.class);
    llImitateRunMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImitateRunPathPreview = Utils.findRequiredViewAsType(source, R.id.iv_imitate_run_path_preview, "field 'ivImitateRunPathPreview'", ImageView.class);
    target.tvImitateRunPathPreview = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_path_preview, "field 'tvImitateRunPathPreview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_imitate_run_path_preview, "field 'llImitateRunPathPreview' and method 'onClick'");
    target.llImitateRunPathPreview = Utils.castView(view, R.id.ll_imitate_run_path_preview, "field 'llImitateRunPathPreview'", LinearLayout.class);
    llImitateRunPathPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llImitateRunLocation = Utils.findRequiredViewAsType(source, R.id.ll_imitate_run_location, "field 'llImitateRunLocation'", LinearLayout.class);
    // The view under this id must be the app's own NumberHorizontalProgressBar; any other view
    // type fails the cast here.
    target.viewImitateProgress = Utils.findRequiredViewAsType(source, R.id.npv_progress, "field 'viewImitateProgress'", NumberHorizontalProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_start_run, "field 'mIvStartRun' and method 'onClick'");
    target.mIvStartRun = Utils.castView(view, R.id.iv_start_run, "field 'mIvStartRun'", ImageView.class);
    mIvStartRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_music, "field 'mLlPlayMusic' and method 'onClick'");
    target.mLlPlayMusic = Utils.castView(view, R.id.ll_play_music, "field 'mLlPlayMusic'", LinearLayout.class);
    mLlPlayMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    mLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSpeedAllocation = Utils.findRequiredViewAsType(source, R.id.tv_speed_allocation, "field 'mTvSpeedAllocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the rest of the method can still
    // clear the activity's fields.
    ImitateRunActivity target = this.target;
    // A second unbind finds target already null and throws instead of running on a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the view hierarchy be collected even if the
    // activity object stays reachable.
    target.llImitateRunData = null;
    target.tvImitateRunDataStart = null;
    target.tvImitateRunDataEnd = null;
    target.tvImitateRunDataMileage = null;
    target.tvImitateRunDataSpeed = null;
    target.tvImitateRunDataHeartRate = null;
    target.tvImitateRunDataCalorie = null;
    target.tvImitateRunDataRestTime = null;
    target.tvImitateRunSpeedUnit = null;
    target.llImitateRunTouch = null;
    target.ivImitateRunMyLocation = null;
    target.tvImitateRunMyLocation = null;
    target.llImitateRunMyLocation = null;
    target.ivImitateRunPathPreview = null;
    target.tvImitateRunPathPreview = null;
    target.llImitateRunPathPreview = null;
    target.llImitateRunLocation = null;
    target.viewImitateProgress = null;
    target.mIvStartRun = null;
    target.mLlPlayMusic = null;
    target.mLlBack = null;
    target.mTvSpeedAllocation = null;

    // Each listener is an anonymous class that captures the activity, so it is removed from its
    // view before the view reference is dropped. These fields are not null-checked, so this relies
    // on the target check above having stopped a repeated call.
    llImitateRunDataView.setOnClickListener(null);
    llImitateRunDataView = null;
    llImitateRunMyLocationView.setOnClickListener(null);
    llImitateRunMyLocationView = null;
    llImitateRunPathPreviewView.setOnClickListener(null);
    llImitateRunPathPreviewView = null;
    mIvStartRunView.setOnClickListener(null);
    mIvStartRunView = null;
    mLlPlayMusicView.setOnClickListener(null);
    mLlPlayMusicView = null;
    mLlBackView.setOnClickListener(null);
    mLlBackView = null;
  }
}
