/*
 * Binds the search screen's five required views onto a DeviceSearchActivity and later clears them.
 * The constructors look up each view in a root view, and unbind() sets the activity's view fields
 * back to null.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.HorCenterRecyclerView;
import com.fenlatia.xqiao.view.LoadingCustomView;

public class DeviceSearchActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled in. It is set to null by unbind(), so a non-null
   * value means the bindings are still live.
   */
  private DeviceSearchActivity target;

  @UiThread
  public DeviceSearchActivity_ViewBinding(DeviceSearchActivity target) {
    // With no root view given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSearchActivity_ViewBinding(DeviceSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not of the given class; the
    // quoted field name only appears in that error message.
    target.tvDeviceSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_device_search_tips, "field 'tvDeviceSearchTips'", TextView.class);
    target.tvDeviceSearchTipsNow = Utils.findRequiredViewAsType(source, R.id.tv_device_search_tips_now, "field 'tvDeviceSearchTipsNow'", TextView.class);
    target.viewDeviceSearchProgress = Utils.findRequiredViewAsType(source, R.id.view_device_search_progress, "field 'viewDeviceSearchProgress'", LoadingCustomView.class);
    target.rvDeviceSearchList = Utils.findRequiredViewAsType(source, R.id.rv_device_search_list, "field 'rvDeviceSearchList'", HorCenterRecyclerView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSearchActivity target = this.target;
    // A second unbind() call fails at this line instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binder as spent before any view reference
    // is dropped.
    this.target = null;

    // Nulling each field lets the activity's views be collected once the activity itself is gone.
    target.tvDeviceSearchTips = null;
    target.tvDeviceSearchTipsNow = null;
    target.viewDeviceSearchProgress = null;
    target.rvDeviceSearchList = null;
    target.llSearchView = null;
  }
}
