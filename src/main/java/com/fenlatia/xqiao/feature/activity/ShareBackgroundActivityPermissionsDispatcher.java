/*
 * Gates openAlbum and openCamera behind runtime permissions. Each WithPermissionCheck method opens
 * the picker at once if every listed permission is held, and otherwise requests them with its own
 * code. onRequestPermissionsResult, called by the activity, matches that code and opens the picker
 * only when every grant succeeded; a denial does nothing further.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShareBackgroundActivityPermissionsDispatcher {
  /**
   * The codes 10 and 11 tie each request to its action in onRequestPermissionsResult, so they must
   * differ from each other.
   */
  private static final int REQUEST_OPENALBUM = 10;

  private static final String[] PERMISSION_OPENALBUM = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_OPENCAMERA = 11;

  private static final String[] PERMISSION_OPENCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ShareBackgroundActivityPermissionsDispatcher() {
  }

  static void openAlbumWithPermissionCheck(ShareBackgroundActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM)) {
      target.openAlbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
    }
  }

  static void openCameraWithPermissionCheck(ShareBackgroundActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(ShareBackgroundActivity target, int requestCode,
      int[] grantResults) {
    // An unknown code falls through to the default branch, so results for other requests are
    // ignored.
    switch (requestCode) {
      case REQUEST_OPENALBUM:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openAlbum();
        }
        break;
      case REQUEST_OPENCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        }
        break;
      default:
        break;
    }
  }
}
