/*
 * Binds views from an inflated layout into the fields of a ShareBackgroundActivity and routes
 * clicks on two of them to its onClick method. The constructor looks up every view by its resource
 * id, casts it to the field's declared type and stores it on the target. The two clickable views
 * are also kept in this object, so that unbind can later detach their listeners. Construct first
 * and call unbind once afterwards: unbind clears every field it set, and a second call throws
 * because the target reference is gone.
 */
package com.fenlatia.xqiao.ui.activity;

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
 * The type parameter lets the same binding serve ShareBackgroundActivity and any subclass of it.
 */
public class ShareBackgroundActivity_ViewBinding<T extends ShareBackgroundActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses null here to tell that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the view found for tv_run_share_confirm, so unbind can remove the click listener set on
   * it.
   */
  private View view2131755309;

  /**
   * Holds the view found for fl_run_share_camera for the same listener cleanup in unbind.
   */
  private View view2131755305;

  @UiThread
  public ShareBackgroundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted description names the field in the error raised when
    // the id is absent or the view has the wrong type.
    target.ivRunShareCamera = Utils.findRequiredViewAsType(source, R.id.iv_rank_share_camera, "field 'ivRunShareCamera'", ImageView.class);
    // This view is looked up and cast in two steps, because the raw View is also needed for the
    // listener and for the field that unbind cleans up.
    view = Utils.findRequiredView(source, R.id.tv_run_share_confirm, "field 'tvRunShareConfirm' and method 'onClick'");
    target.tvRunShareConfirm = Utils.castView(view, R.id.tv_run_share_confirm, "field 'tvRunShareConfirm'", TextView.class);
    view2131755309 = view;
    // The debouncing listener filters out a repeated click in quick succession before it forwards
    // the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views forward to this one onClick, so the activity has to tell them apart
        // by the view it receives.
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
    // Same two-step pattern as the confirm view: the frame is cast into its field and also kept so
    // its listener can be detached.
    view = Utils.findRequiredView(source, R.id.fl_run_share_camera, "field 'flRunShareCamera' and method 'onClick'");
    target.flRunShareCamera = Utils.castView(view, R.id.fl_run_share_camera, "field 'flRunShareCamera'", FrameLayout.class);
    view2131755305 = view;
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
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the layout's views.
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

    // Each listener is detached before its reference is dropped, so the view no longer points back
    // at this binding or the target.
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;

    // Clearing the target is what makes any later unbind call throw.
    this.target = null;
  }
}
