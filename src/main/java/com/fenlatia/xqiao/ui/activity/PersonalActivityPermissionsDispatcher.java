/*
 * Routes PersonalActivity's request for the camera and both storage permissions.
 * needCameraPermissionWithCheck runs the action at once when all three are held, shows the
 * rationale when the system asks for one, and otherwise prompts. The activity forwards permission
 * results here, and request code 2 is turned into the grant, denial or never-ask-again callback.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalActivityPermissionsDispatcher {
  /**
   * Ties each prompt to its result; any other code reaching onRequestPermissionsResult falls into
   * the default branch and is ignored.
   */
  private static final int REQUEST_NEEDCAMERAPERMISSION = 2;

  private static final String[] PERMISSION_NEEDCAMERAPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PersonalActivityPermissionsDispatcher() {
  }

  static void needCameraPermissionWithCheck(PersonalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERAPERMISSION)) {
      target.needCameraPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERAPERMISSION)) {
        target.onShowCameraRationale(new NeedCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERAPERMISSION, REQUEST_NEEDCAMERAPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(PersonalActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDCAMERAPERMISSION:
      // With a target SDK below 23 the grant results do not show the real state, so the
      // permissions actually held are checked, and any one missing counts as denied.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERAPERMISSION)) {
        target.onCameraPermissionDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needCameraPermission();
      } else {
        // A refusal with no rationale left to show means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERAPERMISSION)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class NeedCameraPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale dialog does not keep the activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<PersonalActivity> weakTarget;

    private NeedCameraPermissionPermissionRequest(PersonalActivity target) {
      this.weakTarget = new WeakReference<PersonalActivity>(target);
    }

    @Override
    public void proceed() {
      PersonalActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERAPERMISSION, REQUEST_NEEDCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      PersonalActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
