/*
 * Decides how PersonalInfoActivity gets its two location permissions.
 * needLocationPermissionWithCheck runs needLocationPermission at once if both are held, shows the
 * activity's rationale dialog when the system says to, or else asks the system with request code
 * 6. onRequestPermissionsResult must receive the activity's permission results; it then either
 * starts location or calls the denied or never-ask-again handler. The rationale path passes a
 * request object whose proceed and cancel lead back into this same flow.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {
  private static final String[] PERMISSION_NEEDLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
  
  /**
   * Request code that ties the system's answer back to this permission pair in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_NEEDLOCATIONPERMISSION = 6;
  
  private PersonalInfoActivityPermissionsDispatcher() {
  }
  
  static void needLocationPermissionWithCheck(PersonalInfoActivity target) {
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
  
  static void onRequestPermissionsResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOCATIONPERMISSION:
      // When the target SDK is below 23, the permissions held right now decide the result instead
      // of grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
        target.onLocationPermissionDenied();
      } else {
        // True only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needLocationPermission();
        } else {
          // A denial with no rationale to show means the user chose never to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
            target.onNeverAskLocationAgain();
          } else {
            target.onLocationPermissionDenied();
          }
        }
      }
      break;
      default:
      break;
    }
  }
  
  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive; if it has been
   * collected, proceed and cancel do nothing.
   */
  private static final class NeedLocationPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PersonalInfoActivity> weakTarget;
    
    private NeedLocationPermissionPermissionRequest(PersonalInfoActivity target) {
      this.weakTarget = new WeakReference<PersonalInfoActivity>(target);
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
