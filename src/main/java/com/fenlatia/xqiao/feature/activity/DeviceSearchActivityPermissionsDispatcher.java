/*
 * Generated helper that routes the activity's location permission check to its annotated methods.
 * needLocationPermissionWithPermissionCheck runs the feature at once, shows the rationale or asks
 * the system. onRequestPermissionsResult maps the system's answer back to the feature, denial or
 * never-ask-again.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DeviceSearchActivityPermissionsDispatcher {

  private static final int REQUEST_NEEDLOCATIONPERMISSION = 0;

  private static final String[] PERMISSION_NEEDLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private DeviceSearchActivityPermissionsDispatcher() {
  }

  /**
   * With permission already held it calls needLocationPermission directly; otherwise it shows the
   * rationale first when the system advises one.
   */
  static void needLocationPermissionWithPermissionCheck(DeviceSearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
      target.needLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
        target.onShowLocationRationale(new DeviceSearchActivityNeedLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
      }
    }
  }

  /**
   * Request code 0 is the only one handled. After a refusal, no rationale means the user chose
   * never ask again.
   */
  static void onRequestPermissionsResult(DeviceSearchActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOCATIONPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needLocationPermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
            target.onLocationNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity only weakly so a pending rationale dialog does not keep it alive; each
   * action does nothing once the activity has been collected.
   */
  private static final class DeviceSearchActivityNeedLocationPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<DeviceSearchActivity> weakTarget;

    private DeviceSearchActivityNeedLocationPermissionPermissionRequest(DeviceSearchActivity target) {
      this.weakTarget = new WeakReference<DeviceSearchActivity>(target);
    }

    @Override
    public void proceed() {
      DeviceSearchActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      DeviceSearchActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
