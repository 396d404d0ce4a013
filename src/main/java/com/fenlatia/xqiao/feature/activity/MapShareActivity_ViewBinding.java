/*
 * Assigns fourteen view fields of MapShareActivity by looking each id up as a required view in the
 * given tree and casting it to the field's type. No click listeners are attached. unbind nulls
 * every assigned field and marks this binding as used, so a second call throws.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.fenlatia.xqiao.R;

public class MapShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. Its null value is how a repeated unbind is detected.
   */
  private MapShareActivity target;

  @UiThread
  public MapShareActivity_ViewBinding(MapShareActivity target) {
    // Searches from the window's decor view, so the activity must have set its content first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapShareActivity_ViewBinding(MapShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type. The quoted field name
    // is used in that error message.
    target.tvMapShareStart = Utils.findRequiredViewAsType(source, R.id.tv_map_share_start, "field 'tvMapShareStart'", TextView.class);
    target.tvMapShareEnd = Utils.findRequiredViewAsType(source, R.id.tv_map_share_end, "field 'tvMapShareEnd'", TextView.class);
    target.tvMapShareMileage = Utils.findRequiredViewAsType(source, R.id.tv_map_share_mileage, "field 'tvMapShareMileage'", TextView.class);
    target.tvMapShareSpeed = Utils.findRequiredViewAsType(source, R.id.tv_map_share_speed, "field 'tvMapShareSpeed'", TextView.class);
    target.tvMapShareHeart = Utils.findRequiredViewAsType(source, R.id.tv_map_share_heart, "field 'tvMapShareHeart'", TextView.class);
    target.tvMapShareCalorie = Utils.findRequiredViewAsType(source, R.id.tv_map_share_calorie, "field 'tvMapShareCalorie'", TextView.class);
    target.tvMapShareDuration = Utils.findRequiredViewAsType(source, R.id.tv_map_share_duration, "field 'tvMapShareDuration'", TextView.class);
    target.llMapShare = Utils.findRequiredViewAsType(source, R.id.ll_map_share, "field 'llMapShare'", LinearLayout.class);
    target.llRunShareTitle = Utils.findRequiredViewAsType(source, R.id.ll_run_share_title, "field 'llRunShareTitle'", LinearLayout.class);
    // The layout id and the field name differ here. The map view is found under map_share_view and
    // stored in mapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_share_view, "field 'mapView'", MapView.class);
    target.tvRunShareTime = Utils.findRequiredViewAsType(source, R.id.tv_run_share_time, "field 'tvRunShareTime'", TextView.class);
    target.tvRunShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_run_share_title, "field 'tvRunShareTitle'", TextView.class);
    target.tvRunShareMain = Utils.findRequiredViewAsType(source, R.id.tv_run_share_main, "field 'tvRunShareMain'", TextView.class);
    target.tvRunShareRun = Utils.findRequiredViewAsType(source, R.id.tv_run_share_run, "field 'tvRunShareRun'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapShareActivity target = this.target;
    // Fails fast on a second call instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbinding.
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
  }
}
