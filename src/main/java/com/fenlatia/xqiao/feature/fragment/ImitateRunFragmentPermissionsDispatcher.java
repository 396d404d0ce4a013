/*
 * Decides whether the fragment's location and storage actions may run. Each WithPermissionCheck
 * method runs the action at once when both permissions of its pair are already held. When the
 * system says a rationale should be shown, it hands the fragment a PermissionRequest callback.
 * Otherwise it asks the system for the permissions under a request code. The fragment must pass
 * its permission results to onRequestPermissionsResult here, which maps code 3 to storage and code
 * 4 to location and calls the granted, denied or never-ask handler.
 */
package com.fenlatia.xqiao.feature.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ImitateRunFragmentPermissionsDispatcher {
  /**
   * Both storage permissions must be granted together; one granted and one denied counts as
   * denied.
   */
  private static final String[] PERMISSION_NEEDSTORAGEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The request codes let onRequestPermissionsResult tell the two flows apart. They must differ
   * from each other and from any other request code the fragment uses.
   */
  private static final int REQUEST_NEEDSTORAGEPERMISSION = 3;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_REQUESTLOCATION = 4;

  private ImitateRunFragmentPermissionsDispatcher() {
  }

  static void requestLocationWithPermissionCheck(ImitateRunFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      // This is true when the system wants an explanation shown first. The fragment's rationale
      // handler then calls proceed or cancel on the request object to continue.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
        target.onRequestLocationAgain(new ImitateRunFragmentRequestLocationPermissionRequest(target));
      } else {
        // The answer comes back later through the fragment's onRequestPermissionsResult, which
        // routes it to the static method below.
        target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
      }
    }
  }

  static void needStoragePermissionWithPermissionCheck(ImitateRunFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDSTORAGEPERMISSION)) {
      target.needStoragePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSTORAGEPERMISSION)) {
        target.showStorageRationale(new ImitateRunFragmentNeedStoragePermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_NEEDSTORAGEPERMISSION, REQUEST_NEEDSTORAGEPERMISSION);
      }
    }
  }

  /**
   * verifyPermissions passes only when every entry in grantResults is granted.
   */
  static void onRequestPermissionsResult(ImitateRunFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSTORAGEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needStoragePermission();
      } else {
        // After a denial, a false rationale flag means the system will no longer show the dialog,
        // so the never-ask handler runs. A true flag is an ordinary denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSTORAGEPERMISSION)) {
          target.neverAskStoragePermission();
        } else {
          target.storagePermissionDenied();
        }
      }
      break;
      case REQUEST_REQUESTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocation();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
          target.onNeverAskAgain();
        } else {
          target.onRequestDenied();
        }
      }
      break;
      // Unknown codes are ignored, so results of the fragment's other requests pass through
      // unchanged.
      default:
      break;
    }
  }

  /**
   * Holds the fragment only weakly, so a pending rationale does not keep a discarded fragment
   * alive. If the fragment has been collected, proceed and cancel do nothing.
   */
  private static final class ImitateRunFragmentNeedStoragePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<ImitateRunFragment> weakTarget;

    private ImitateRunFragmentNeedStoragePermissionPermissionRequest(ImitateRunFragment target) {
      this.weakTarget = new WeakReference<ImitateRunFragment>(target);
    }

    @Override
    public void proceed() {
      ImitateRunFragment target = weakTarget.get();
      if (target == null) return;
      // Issues the same request as the direct path, so the result ends up in the same switch case.
      target.requestPermissions(PERMISSION_NEEDSTORAGEPERMISSION, REQUEST_NEEDSTORAGEPERMISSION);
    }

    @Override
    public void cancel() {
      ImitateRunFragment target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is handled as an ordinary denial, not as never-ask.
      target.storagePermissionDenied();
    }
  }

  private static final class ImitateRunFragmentRequestLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<ImitateRunFragment> weakTarget;

    private ImitateRunFragmentRequestLocationPermissionRequest(ImitateRunFragment target) {
      this.weakTarget = new WeakReference<ImitateRunFragment>(target);
    }

    @Override
    public void proceed() {
      ImitateRunFragment target = weakTarget.get();
      if (target == null) return;
      // Uses the location code 4 so the result goes to the location case.
      target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }

    @Override
    public void cancel() {
      ImitateRunFragment target = weakTarget.get();
      if (target == null) return;
      // Declining here calls the same handler as a plain location denial.
      target.onRequestDenied();
    }
  }
}
