/*
 * Binds the device list RecyclerView and the tip TextView onto a FirmwareUpgradeActivity, and
 * nulls them again in unbind().
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class FirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private FirmwareUpgradeActivity target;

  @UiThread
  public FirmwareUpgradeActivity_ViewBinding(FirmwareUpgradeActivity target) {
    // Without an explicit root view, the window's decor view is searched, so both ids must be
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpgradeActivity_ViewBinding(FirmwareUpgradeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field in the message.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.tvFirmwareUpgradeTips = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgrade_tips, "field 'tvFirmwareUpgradeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpgradeActivity target = this.target;
    // unbind() works only once; after target is cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.tvFirmwareUpgradeTips = null;
  }
}
