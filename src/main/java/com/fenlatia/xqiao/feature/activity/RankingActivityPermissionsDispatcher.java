/*
 * Decides how RankingActivity obtains its location permissions and routes each outcome to the
 * activity's annotated methods. needLocationPermissionWithPermissionCheck runs the location
 * request at once if both permissions are held, shows the rationale dialog if the system advises
 * one, or else asks the system with request code 1. onRequestPermissionsResult then maps the
 * answer to location, denial or never-ask-again.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RankingActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDLOCATIONPERMISSION = 1;

  private static final String[] PERMISSION_NEEDLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private RankingActivityPermissionsDispatcher() {
  }

  static void needLocationPermissionWithPermissionCheck(RankingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
      target.needLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
        target.onShowLocationRationale(new NeedLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(RankingActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOCATIONPERMISSION:
      // For targets below API 23 the grant array is not used; the permissions actually held
      // decide, and missing ones count as a plain denial.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
        target.onLocationPermissionDenied();
        break;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needLocationPermission();
      } else {
        // A refusal after which the system no longer offers a rationale is treated as
        // never-ask-again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
          target.onLocationNeverAskAgain();
        } else {
          target.onLocationPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class NeedLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a finished activity alive; proceed
     * and cancel do nothing once it is gone.
     */
    private final WeakReference<RankingActivity> weakTarget;

    private NeedLocationPermissionPermissionRequest(RankingActivity target) {
      this.weakTarget = new WeakReference<RankingActivity>(target);
    }

    @Override
    public void proceed() {
      RankingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      RankingActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }
}
