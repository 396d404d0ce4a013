/*
 * Looks up the activity's toolbar, tips text and device list by id and assigns them to its fields,
 * and clears them again on unbind.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class FirmwareUpgradeNewActivity_ViewBinding implements Unbinder {
  private FirmwareUpgradeNewActivity target;

  @UiThread
  public FirmwareUpgradeNewActivity_ViewBinding(FirmwareUpgradeNewActivity target) {
    // Without an explicit root, the activity's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpgradeNewActivity_ViewBinding(FirmwareUpgradeNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvFirmwareUpgradeTips = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgrade_tips, "field 'tvFirmwareUpgradeTips'", TextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpgradeNewActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFirmwareUpgradeTips = null;
    target.rvDeviceList = null;
  }
}
