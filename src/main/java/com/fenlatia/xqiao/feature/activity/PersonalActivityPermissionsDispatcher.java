/*
 * Gates PersonalActivity's two permission-guarded actions, the photo chooser and the
 * location-based device search. Each check method runs the target action at once if every listed
 * permission is held. Otherwise it shows the activity's rationale with a request object, or asks
 * the system directly. onRequestPermissionsResult, fed by the activity, routes the outcome by
 * request code to the action, the denial toast or the never-ask toast.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalActivityPermissionsDispatcher {
  /**
   * Permission request codes: they must differ from each other so onRequestPermissionsResult can
   * tell camera results from location results.
   */
  private static final int REQUEST_NEEDCAMERAPERMISSION = 5;

  private static final String[] PERMISSION_NEEDCAMERAPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_NEEDLOCATION = 6;

  private static final String[] PERMISSION_NEEDLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private PersonalActivityPermissionsDispatcher() {
  }

  static void needCameraPermissionWithPermissionCheck(PersonalActivity target) {
    // hasSelfPermissions is true only when all three are granted; one missing permission sends the
    // whole set through the request path.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERAPERMISSION)) {
      target.needCameraPermission();
    } else {
      // A rationale appears only when the system advises it for these permissions; otherwise the
      // system dialog is requested straight away.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERAPERMISSION)) {
        target.onShowCameraRationale(new PersonalActivityNeedCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERAPERMISSION, REQUEST_NEEDCAMERAPERMISSION);
      }
    }
  }

  static void needLocationWithPermissionCheck(PersonalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
      target.needLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
        target.showLocationRationale(new PersonalActivityNeedLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(PersonalActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDCAMERAPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needCameraPermission();
        } else {
          // After a refusal, a false rationale flag means the user chose never to be asked again,
          // so the never-ask callback runs instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERAPERMISSION)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraPermissionDenied();
          }
        }
      break;
      case REQUEST_NEEDLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needLocation();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
            target.onLocationNeverAsk();
          } else {
            target.onLocationDenied();
          }
        }
      break;
      // Codes from other permission requests are ignored.
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so an open rationale dialog does not keep a destroyed activity in
   * memory; proceed and cancel do nothing once it has been collected.
   */
  private static final class PersonalActivityNeedCameraPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonalActivity> weakTarget;

    private PersonalActivityNeedCameraPermissionPermissionRequest(PersonalActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PersonalActivity target = weakTarget.get();
      if (target == null) return;
      // Re-uses the same request code so the outcome returns through onRequestPermissionsResult
      // like a direct request.
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERAPERMISSION, REQUEST_NEEDCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      PersonalActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }

  private static final class PersonalActivityNeedLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonalActivity> weakTarget;

    private PersonalActivityNeedLocationPermissionRequest(PersonalActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PersonalActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
    }

    @Override
    public void cancel() {
      PersonalActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationDenied();
    }
  }
}
