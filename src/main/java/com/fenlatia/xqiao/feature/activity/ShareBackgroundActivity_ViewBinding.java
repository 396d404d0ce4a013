/*
 * Connects ShareBackgroundActivity's annotated view fields to views in its layout and routes
 * clicks on two of those views to its onClick. The constructor looks up every view once; each
 * lookup is required, so a missing id or a view of the wrong type throws an error that names the
 * field. unbind nulls the fields, removes both click listeners and can run only once per binding.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

/**
 * As an Unbinder, it gives the owner one object whose unbind call releases every view reference
 * set here.
 */
public class ShareBackgroundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null check to reject a second call.
   */
  private ShareBackgroundActivity target;

  /**
   * Holds the confirm view so unbind can remove its click listener.
   */
  private View view2131296807;

  /**
   * Holds the camera frame view for the same reason.
   */
  private View view2131296372;

  @UiThread
  public ShareBackgroundActivity_ViewBinding(ShareBackgroundActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBackgroundActivity_ViewBinding(final ShareBackgroundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text only goes into the error
    // message.
    target.ivRunShareCamera = Utils.findRequiredViewAsType(source, R.id.iv_rank_share_camera, "field 'ivRunShareCamera'", ImageView.class);
    // Views with a click handler are looked up once, cast into the field, and also kept for
    // unbind, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.tv_run_share_confirm, "field 'tvRunShareConfirm' and method 'onClick'");
    target.tvRunShareConfirm = Utils.castView(view, R.id.tv_run_share_confirm, "field 'tvRunShareConfirm'", TextView.class);
    view2131296807 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onClick tells the confirm button and the camera
        // frame apart by id.
        target.onClick(p0);
      }
    });
    target.llRunShareDataFour = Utils.findRequiredViewAsType(source, R.id.ll_run_share_data_four, "field 'llRunShareDataFour'", LinearLayout.class);
    target.llRunShareDataSix = Utils.findRequiredViewAsType(source, R.id.ll_run_share_data_six, "field 'llRunShareDataSix'", LinearLayout.class);
    target.tvRunShareFourTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_run_share_four_total_mileage, "field 'tvRunShareFourTotalMileage'", TextView.class);
    target.tvRunShareFourMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_share_four_max_speed, "field 'tvRunShareFourMaxSpeed'", TextView.class);
    target.tvRunShareFourTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tv_run_share_four_total_calorie, "field 'tvRunShareFourTotalCalorie'", TextView.class);
    target.tvRunShareFourKeepDays = Utils.findRequiredViewAsType(source, R.id.tv_run_share_four_keep_days, "field 'tvRunShareFourKeepDays'", TextView.class);
    target.tvRunShareSixTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_run_share_six_total_mileage, "field 'tvRunShareSixTotalMileage'", TextView.class);
    target.tvRunShareSixMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_share_six_max_speed, "field 'tvRunShareSixMaxSpeed'", TextView.class);
    target.tvRunShareSixMaxHeart = Utils.findRequiredViewAsType(source, R.id.tv_run_share_six_max_heart, "field 'tvRunShareSixMaxHeart'", TextView.class);
    target.tvRunShareSixTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tv_run_share_six_total_calorie, "field 'tvRunShareSixTotalCalorie'", TextView.class);
    target.tvRunShareSixTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_run_share_six_total_duration, "field 'tvRunShareSixTotalDuration'", TextView.class);
    target.tvRunShareSixKeepDays = Utils.findRequiredViewAsType(source, R.id.tv_run_share_six_keep_days, "field 'tvRunShareSixKeepDays'", TextView.class);
    target.tvRunMileage = Utils.findRequiredViewAsType(source, R.id.tv_run_mileage, "field 'tvRunMileage'", TextView.class);
    target.tvRunSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tvRunSpeed'", TextView.class);
    target.tvRunHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_run_heart_rate, "field 'tvRunHeartRate'", TextView.class);
    target.tvRunCalorie = Utils.findRequiredViewAsType(source, R.id.tv_run_calorie, "field 'tvRunCalorie'", TextView.class);
    target.tvRunDuration = Utils.findRequiredViewAsType(source, R.id.tv_run_duration, "field 'tvRunDuration'", TextView.class);
    target.tvRunStep = Utils.findRequiredViewAsType(source, R.id.tv_run_step, "field 'tvRunStep'", TextView.class);
    target.llRunShareData = Utils.findRequiredViewAsType(source, R.id.ll_run_share_data, "field 'llRunShareData'", LinearLayout.class);
    target.llRunShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_run_share_bottom, "field 'llRunShareBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_run_share_camera, "field 'flRunShareCamera' and method 'onClick'");
    target.flRunShareCamera = Utils.castView(view, R.id.fl_run_share_camera, "field 'flRunShareCamera'", FrameLayout.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRunShareCamera = Utils.findRequiredViewAsType(source, R.id.ll_run_share_camera, "field 'llRunShareCamera'", LinearLayout.class);
    target.ivRunShareBackground = Utils.findRequiredViewAsType(source, R.id.iv_run_share_background, "field 'ivRunShareBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBackgroundActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches repeat calls.
    this.target = null;

    // Nulling each field drops the activity's hold on its views; any later use of them from the
    // activity throws NullPointerException.
    target.ivRunShareCamera = null;
    target.tvRunShareConfirm = null;
    target.llRunShareDataFour = null;
    target.llRunShareDataSix = null;
    target.tvRunShareFourTotalMileage = null;
    target.tvRunShareFourMaxSpeed = null;
    target.tvRunShareFourTotalCalorie = null;
    target.tvRunShareFourKeepDays = null;
    target.tvRunShareSixTotalMileage = null;
    target.tvRunShareSixMaxSpeed = null;
    target.tvRunShareSixMaxHeart = null;
    target.tvRunShareSixTotalCalorie = null;
    target.tvRunShareSixTotalDuration = null;
    target.tvRunShareSixKeepDays = null;
    target.tvRunMileage = null;
    target.tvRunSpeed = null;
    target.tvRunHeartRate = null;
    target.tvRunCalorie = null;
    target.tvRunDuration = null;
    target.tvRunStep = null;
    target.llRunShareData = null;
    target.llRunShareBottom = null;
    target.flRunShareCamera = null;
    target.llRunShareCamera = null;
    target.ivRunShareBackground = null;

    // The anonymous listeners refer back to the activity, so removing them ends the views' hold on
    // it.
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
