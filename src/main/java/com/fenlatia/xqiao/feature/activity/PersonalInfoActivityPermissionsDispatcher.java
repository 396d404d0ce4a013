/*
 * Routes PersonalInfoActivity's location permission request.
 * needLocationPermissionWithPermissionCheck calls needLocationPermission at once when both
 * permissions are held. Otherwise it shows the activity's rationale dialog or asks the system
 * directly with a fixed request code. onRequestPermissionsResult then sends a result with that
 * code to the grant, never-ask or denied handler.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {
  /**
   * The same code must be used by requestPermissions and the result check; results with other
   * codes are ignored.
   */
  private static final int REQUEST_NEEDLOCATIONPERMISSION = 7;

  private static final String[] PERMISSION_NEEDLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private PersonalInfoActivityPermissionsDispatcher() {
  }

  static void needLocationPermissionWithPermissionCheck(PersonalInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
      target.needLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
        target.onShowLocationRationale(new PersonalInfoActivityNeedLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOCATIONPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needLocationPermission();
        } else {
          // After a refusal, a system that advises no rationale is treated as the user having
          // chosen never to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
            target.onNeverAskLocationAgain();
          } else {
            target.onLocationPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class PersonalInfoActivityNeedLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a destroyed activity alive; both
     * methods return quietly once it is gone.
     */
    private final WeakReference<PersonalInfoActivity> weakTarget;

    private PersonalInfoActivityNeedLocationPermissionPermissionRequest(PersonalInfoActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      PersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }
}
