/*
 * Connects MapShareActivity's annotated view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each of the fourteen ids in the source view and
 * assigns it, cast to the field's type, to the target. unbind nulls the same fields and the target
 * reference, so views are not kept after teardown, and it can succeed only once per binding.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fenlatia.xqiao.R;

public class MapShareActivity_ViewBinding<T extends MapShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MapShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted field description names the field in that error.
    target.tvMapShareStart = Utils.findRequiredViewAsType(source, R.id.tv_map_share_start, "field 'tvMapShareStart'", TextView.class);
    target.tvMapShareEnd = Utils.findRequiredViewAsType(source, R.id.tv_map_share_end, "field 'tvMapShareEnd'", TextView.class);
    target.tvMapShareMileage = Utils.findRequiredViewAsType(source, R.id.tv_map_share_mileage, "field 'tvMapShareMileage'", TextView.class);
    target.tvMapShareSpeed = Utils.findRequiredViewAsType(source, R.id.tv_map_share_speed, "field 'tvMapShareSpeed'", TextView.class);
    target.tvMapShareHeart = Utils.findRequiredViewAsType(source, R.id.tv_map_share_heart, "field 'tvMapShareHeart'", TextView.class);
    target.tvMapShareCalorie = Utils.findRequiredViewAsType(source, R.id.tv_map_share_calorie, "field 'tvMapShareCalorie'", TextView.class);
    target.tvMapShareDuration = Utils.findRequiredViewAsType(source, R.id.tv_map_share_duration, "field 'tvMapShareDuration'", TextView.class);
    target.llMapShare = Utils.findRequiredViewAsType(source, R.id.ll_map_share, "field 'llMapShare'", LinearLayout.class);
    target.llRunShareTitle = Utils.findRequiredViewAsType(source, R.id.ll_run_share_title, "field 'llRunShareTitle'", LinearLayout.class);
    // The MapView is bound like the text views, so it exists before onCreate forwards the map
    // lifecycle to it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_share_view, "field 'mapView'", MapView.class);
    target.tvRunShareTime = Utils.findRequiredViewAsType(source, R.id.tv_run_share_time, "field 'tvRunShareTime'", TextView.class);
    target.tvRunShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_run_share_title, "field 'tvRunShareTitle'", TextView.class);
    target.tvRunShareMain = Utils.findRequiredViewAsType(source, R.id.tv_run_share_main, "field 'tvRunShareMain'", TextView.class);
    target.tvRunShareRun = Utils.findRequiredViewAsType(source, R.id.tv_run_share_run, "field 'tvRunShareRun'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is refused with an exception, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMapShareStart = null;
    target.tvMapShareEnd = null;
    target.tvMapShareMileage = null;
    target.tvMapShareSpeed = null;
    target.tvMapShareHeart = null;
    target.tvMapShareCalorie = null;
    target.tvMapShareDuration = null;
    target.llMapShare = null;
    target.llRunShareTitle = null;
    target.mapView = null;
    target.tvRunShareTime = null;
    target.tvRunShareTitle = null;
    target.tvRunShareMain = null;
    target.tvRunShareRun = null;

    // Dropping the target makes this binding unusable afterwards.
    this.target = null;
  }
}
