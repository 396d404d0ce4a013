/*
 * Attaches the views of ImitateRunActivity's layout to the activity's fields and sends clicks on
 * six of them to the activity's single onClick(View). The constructor looks up each id under
 * source and casts the result to the field's type; Butterknife's Utils throws
 * IllegalStateException, using the given description, when a required view is missing or has the
 * wrong type. Each clickable view is also kept in a private field of its own. unbind nulls every
 * target field, detaches those listeners through the saved references, and may be called only once
 * per binding.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.ui.view.LinearProgress;
import com.fenlatia.xqiao.ui.view.RunHeaderView;

public class ImitateRunActivity_ViewBinding<T extends ImitateRunActivity> implements Unbinder {
  /**
   * Held from the constructor until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The six *View fields keep their own references to the clickable views, because unbind nulls
   * the target's fields before it detaches listeners and must still reach these views.
   */
  private View llImitateRunDataView;

  private View ivImitateRunShareFriendCircleView;

  private View ivImitateRunShareWeixinView;

  private View ivImitateRunAudioView;

  private View llImitateRunMyLocationView;

  private View llImitateRunPathPreviewView;

  /**
   * Must run on the main thread, like all view access; source is the root view that every id is
   * looked up in.
   */
  @UiThread
  public ImitateRunActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, saved, and
    // given its listener.
    View view;
    target.flImitateHeader = Utils.findRequiredViewAsType(source, R.id.fl_imitate_header, "field 'flImitateHeader'", FrameLayout.class);
    // The description names both the field and onClick, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_imitate_run_data, "field 'llImitateRunData' and method 'onClick'");
    target.llImitateRunData = Utils.castView(view, R.id.ll_imitate_run_data, "field 'llImitateRunData'", LinearLayout.class);
    llImitateRunDataView = view;
    // Butterknife's DebouncingOnClickListener filters clicks that come too quickly after one it
    // has just handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same target.onClick, which has to tell the six apart
        // by the clicked view's id.
        target.onClick(p0);
      }
    });
    target.viewSimpleRunHeader = Utils.findRequiredViewAsType(source, R.id.view_simple_run_header, "field 'viewSimpleRunHeader'", RunHeaderView.class);
    // The id iv_imitate_run_share_friend feeds ivImitateRunShareFriendCircle, and the next binding
    // pairs iv_imitate_run_share_circle with ivImitateRunShareWeixin; renaming ids in the layout
    // must keep these pairings.
    view = Utils.findRequiredView(source, R.id.iv_imitate_run_share_friend, "field 'ivImitateRunShareFriendCircle' and method 'onClick'");
    target.ivImitateRunShareFriendCircle = Utils.castView(view, R.id.iv_imitate_run_share_friend, "field 'ivImitateRunShareFriendCircle'", ImageView.class);
    ivImitateRunShareFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_imitate_run_share_circle, "field 'ivImitateRunShareWeixin' and method 'onClick'");
    target.ivImitateRunShareWeixin = Utils.castView(view, R.id.iv_imitate_run_share_circle, "field 'ivImitateRunShareWeixin'", ImageView.class);
    ivImitateRunShareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvImitateRunDataStart = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_start, "field 'tvImitateRunDataStart'", TextView.class);
    target.tvImitateRunDataEnd = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_end, "field 'tvImitateRunDataEnd'", TextView.class);
    target.tvImitateRunDataMileage = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_mileage, "field 'tvImitateRunDataMileage'", TextView.class);
    target.tvImitateRunDataSpeed = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_speed, "field 'tvImitateRunDataSpeed'", TextView.class);
    target.tvImitateRunDataHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_heart_rate, "field 'tvImitateRunDataHeartRate'", TextView.class);
    target.tvImitateRunDataCalorie = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_calorie, "field 'tvImitateRunDataCalorie'", TextView.class);
    target.tvImitateRunDataDuration = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_duration, "field 'tvImitateRunDataDuration'", TextView.class);
    target.tvImitateRunDataRestTime = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_data_rest_time, "field 'tvImitateRunDataRestTime'", TextView.class);
    target.tvImitateRunSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_speed_unit, "field 'tvImitateRunSpeedUnit'", TextView.class);
    target.tvImitateRunHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_heart_rate_unit, "field 'tvImitateRunHeartRateUnit'", TextView.class);
    target.llImitateRunTouch = Utils.findRequiredViewAsType(source, R.id.ll_imitate_run_touch, "field 'llImitateRunTouch'", LinearLayout.class);
    target.llBottomImitateRunShare = Utils.findRequiredViewAsType(source, R.id.ll_bottom_imitate_run_share, "field 'llBottomImitateRunShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_imitate_run_audio, "field 'ivImitateRunAudio' and method 'onClick'");
    // The view is cast to RelativeLayout, so both the layout element for this id and the activity
    // field must be a RelativeLayout or a subclass, whatever the iv prefix suggests.
    target.ivImitateRunAudio = Utils.castView(view, R.id.iv_imitate_run_audio, "field 'ivImitateRunAudio'", RelativeLayout.class);
    ivImitateRunAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The binding only assigns the MapView field; nothing here touches the map itself.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_run_view, "field 'mapView'", MapView.class);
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
    target.viewImitateProgress = Utils.findRequiredViewAsType(source, R.id.view_imitate_progress, "field 'viewImitateProgress'", LinearProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second call fails here instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from keeping references to views of a discarded
    // layout.
    target.flImitateHeader = null;
    target.llImitateRunData = null;
    target.viewSimpleRunHeader = null;
    target.ivImitateRunShareFriendCircle = null;
    target.ivImitateRunShareWeixin = null;
    target.tvImitateRunDataStart = null;
    target.tvImitateRunDataEnd = null;
    target.tvImitateRunDataMileage = null;
    target.tvImitateRunDataSpeed = null;
    target.tvImitateRunDataHeartRate = null;
    target.tvImitateRunDataCalorie = null;
    target.tvImitateRunDataDuration = null;
    target.tvImitateRunDataRestTime = null;
    target.tvImitateRunSpeedUnit = null;
    target.tvImitateRunHeartRateUnit = null;
    target.llImitateRunTouch = null;
    target.llBottomImitateRunShare = null;
    target.ivImitateRunAudio = null;
    target.mapView = null;
    target.ivImitateRunMyLocation = null;
    target.tvImitateRunMyLocation = null;
    target.llImitateRunMyLocation = null;
    target.ivImitateRunPathPreview = null;
    target.tvImitateRunPathPreview = null;
    target.llImitateRunPathPreview = null;
    target.llImitateRunLocation = null;
    target.viewImitateProgress = null;

    // Listeners are removed through the saved references, since the target's fields were already
    // nulled above; each reference is then dropped too.
    llImitateRunDataView.setOnClickListener(null);
    llImitateRunDataView = null;
    ivImitateRunShareFriendCircleView.setOnClickListener(null);
    ivImitateRunShareFriendCircleView = null;
    ivImitateRunShareWeixinView.setOnClickListener(null);
    ivImitateRunShareWeixinView = null;
    ivImitateRunAudioView.setOnClickListener(null);
    ivImitateRunAudioView = null;
    llImitateRunMyLocationView.setOnClickListener(null);
    llImitateRunMyLocationView = null;
    llImitateRunPathPreviewView.setOnClickListener(null);
    llImitateRunPathPreviewView = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
