/*
 * Gates openAlbum and openCamera on runtime permissions. Each WithCheck method calls the
 * activity's method at once when every listed permission is held; otherwise it asks for them under
 * its own request code. The activity forwards permission results to onRequestPermissionsResult,
 * which matches the code and calls the same method only when all results are granted.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShareBackgroundActivityPermissionsDispatcher {
  /**
   * These permission request codes are separate from the activity-result codes declared in the
   * activity.
   */
  private static final int REQUEST_OPENALBUM = 3;

  private static final String[] PERMISSION_OPENALBUM = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_OPENCAMERA = 4;

  private static final String[] PERMISSION_OPENCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ShareBackgroundActivityPermissionsDispatcher() {
  }

  static void openAlbumWithCheck(ShareBackgroundActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM)) {
      target.openAlbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
    }
  }

  static void openCameraWithCheck(ShareBackgroundActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(ShareBackgroundActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENALBUM:
        // When the target SDK is below 23, a granted result can still leave the permission unheld,
        // so in that case the method returns without opening anything.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM) && PermissionUtils.verifyPermissions(grantResults))) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openAlbum();
        }
        break;
      case REQUEST_OPENCAMERA:
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA) && PermissionUtils.verifyPermissions(grantResults))) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        }
        break;
      default:
        break;
    }
  }
}
