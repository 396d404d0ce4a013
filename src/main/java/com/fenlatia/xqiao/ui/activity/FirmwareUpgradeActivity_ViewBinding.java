/*
 * Attaches the device list and the tip text of a FirmwareUpgradeActivity to its fields. Each
 * lookup fails at once if the id is missing or has the wrong type.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class FirmwareUpgradeActivity_ViewBinding<T extends FirmwareUpgradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FirmwareUpgradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvDeviceList = Utils
        .findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.tvFirmwareUpgradeTips = Utils
        .findRequiredViewAsType(source, R.id.tv_firmware_upgrade_tips, "field 'tvFirmwareUpgradeTips'", TextView.class);
  }

  /**
   * Nulls both fields and the target; a second call throws because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvDeviceList = null;
    target.tvFirmwareUpgradeTips = null;

    this.target = null;
  }
}
