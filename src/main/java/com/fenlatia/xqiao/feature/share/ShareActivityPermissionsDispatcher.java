/*
 * Runs ShareActivity.needPermission() only once camera, read-storage and write-storage permissions
 * are all held. needPermissionWithPermissionCheck runs it at once, or else shows the activity's
 * rationale or asks the system directly. The activity must pass the system's answer to
 * onRequestPermissionsResult, which sends it to needPermission, neverAskAgain or permissionDenied.
 * NeedPermissionRequest lets the rationale UI resume or drop the same request later.
 */
package com.fenlatia.xqiao.feature.share;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShareActivityPermissionsDispatcher {

  /**
   * Request code that ties the system's answer back to this check; onRequestPermissionsResult
   * ignores any other code.
   */
  private static final int REQUEST_NEED_PERMISSION = 9;
  private static final String[] PERMISSION_NEED_PERMISSION =
      new String[] {
          "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE"
      };

  private ShareActivityPermissionsDispatcher() {
  }

  static void needPermissionWithPermissionCheck(ShareActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEED_PERMISSION)) {
      target.needPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEED_PERMISSION)) {
        target.showRationale(new NeedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEED_PERMISSION, REQUEST_NEED_PERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(ShareActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEED_PERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPermission();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the permanent-denial path is taken.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEED_PERMISSION)) {
            target.neverAskAgain();
          } else {
            target.permissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class NeedPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a rationale dialog that outlives the activity does not keep it alive; both
     * callbacks do nothing once it has been collected.
     */
    private final WeakReference<ShareActivity> weakTarget;

    private NeedPermissionRequest(ShareActivity target) {
      this.weakTarget = new WeakReference<ShareActivity>(target);
    }

    @Override
    public void proceed() {
      ShareActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_NEED_PERMISSION, REQUEST_NEED_PERMISSION);
    }

    @Override
    public void cancel() {
      ShareActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.permissionDenied();
    }
  }
}
