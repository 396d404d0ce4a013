/*
 * Drives ImitateRunFragment's location permission flow. It either calls requestLocation directly,
 * shows the fragment's rationale dialog, or asks the system, and then maps the system's answer
 * back to the fragment's annotated handlers. One request code links the system request to
 * onRequestPermissionsResult.
 */
package com.fenlatia.xqiao.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ImitateRunFragmentPermissionsDispatcher {

  private static final int REQUEST_REQUESTLOCATION = 0;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private ImitateRunFragmentPermissionsDispatcher() {
  }

  static void requestLocationWithCheck(ImitateRunFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTLOCATION)) {
      target.onRequestLocationAgain(new ImitateRunFragmentRequestLocationPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  static void onRequestPermissionsResult(ImitateRunFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      // For apps targeting below API 23, the permissions held are checked directly instead of
      // grantResults; if they are not held, the request counts as a denial.
      if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTLOCATION)) {
        target.onRequestDenied();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocation();
      } else {
        // After a denial, if no rationale should be shown, the user has chosen not to be asked
        // again, so onNeverAskAgain is called; otherwise it is a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_REQUESTLOCATION)) {
          target.onNeverAskAgain();
        } else {
          target.onRequestDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ImitateRunFragmentRequestLocationPermissionRequest implements PermissionRequest {

    /**
     * The fragment is held weakly, so proceed and cancel do nothing once it has been garbage
     * collected.
     */
    private final WeakReference<ImitateRunFragment> weakTarget;

    private ImitateRunFragmentRequestLocationPermissionRequest(ImitateRunFragment target) {
      this.weakTarget = new WeakReference<ImitateRunFragment>(target);
    }

    @Override
    public void proceed() {
      ImitateRunFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }

    @Override
    public void cancel() {
      ImitateRunFragment target = weakTarget.get();
      if (target == null) return;
      target.onRequestDenied();
    }
  }
}
