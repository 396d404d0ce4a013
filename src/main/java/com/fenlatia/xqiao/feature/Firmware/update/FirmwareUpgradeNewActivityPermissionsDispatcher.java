/*
 * Runs the storage-permission check for FirmwareUpgradeNewActivity. With both permissions held it
 * calls needPermission at once. Otherwise it shows the rationale or asks the system, then maps the
 * answer to needPermission, onNeverAskAgain or onPermissionDenied. On the rationale path the
 * activity receives a PermissionRequest whose proceed and cancel continue the same flow.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FirmwareUpgradeNewActivityPermissionsDispatcher {

  private static final String[] PERMISSION_NEEDPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Request code that results must carry; results with any other code are ignored.
   */
  private static final int REQUEST_NEEDPERMISSION = 1;

  private FirmwareUpgradeNewActivityPermissionsDispatcher() {
  }

  static void needPermissionWithPermissionCheck(FirmwareUpgradeNewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPERMISSION)) {
      target.needPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPERMISSION)) {
        target.onShowRationale(new FirmwareUpgradeNewActivityNeedPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSION, REQUEST_NEEDPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(FirmwareUpgradeNewActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPERMISSION:
      // The permissions count as granted only if every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needPermission();
      } else {
        // After a refusal, if no rationale would be shown, the user chose never to be asked again;
        // otherwise it is an ordinary denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPERMISSION)) {
          target.onNeverAskAgain();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class FirmwareUpgradeNewActivityNeedPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale dialog does not keep a finished activity alive.
     * Both methods do nothing once the activity has been collected.
     */
    private final WeakReference<FirmwareUpgradeNewActivity> weakTarget;

    private FirmwareUpgradeNewActivityNeedPermissionPermissionRequest(FirmwareUpgradeNewActivity target) {
      this.weakTarget = new WeakReference<FirmwareUpgradeNewActivity>(target);
    }

    @Override
    public void proceed() {
      FirmwareUpgradeNewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSION, REQUEST_NEEDPERMISSION);
    }

    @Override
    public void cancel() {
      FirmwareUpgradeNewActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
