/*
 * Runs the location permission flow for DeviceSearchActivity. needLocationPermissionWithCheck
 * calls needLocationPermission at once when fine and coarse location are both held; otherwise it
 * shows a rationale or asks the system. The activity must pass its permission result to
 * onRequestPermissionsResult, which acts only on request code 5 and routes to
 * needLocationPermission, onPermissionDenied or onLocationNeverAskAgain. The rationale receives a
 * request object whose proceed asks the system and whose cancel reports a denial.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DeviceSearchActivityPermissionsDispatcher {
    /**
     * Ties the system result back to this flow; results with other codes are ignored.
     */
    private static final int REQUEST_NEEDLOCATIONPERMISSION = 5;

    private static final String[] PERMISSION_NEEDLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private DeviceSearchActivityPermissionsDispatcher() {
    }

    static void needLocationPermissionWithCheck(DeviceSearchActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
            target.needLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
                target.onShowLocationRationale(new DeviceSearchActivityPermissionsDispatcher.NeedLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(DeviceSearchActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDLOCATIONPERMISSION:
                // Below target SDK 23 the grant results are not used; the current permission state
                // alone decides a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
                    target.onPermissionDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.needLocationPermission();
                    } else {
                        // A denial with no rationale to show is treated as the user choosing never
                        // to be asked again.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATIONPERMISSION)) {
                            target.onLocationNeverAskAgain();
                        } else {
                            target.onPermissionDenied();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class NeedLocationPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
         * cancel do nothing once it is gone.
         */
        private final WeakReference<DeviceSearchActivity> weakTarget;

        private NeedLocationPermissionPermissionRequest(DeviceSearchActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DeviceSearchActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, DeviceSearchActivityPermissionsDispatcher.PERMISSION_NEEDLOCATIONPERMISSION, REQUEST_NEEDLOCATIONPERMISSION);
            }

        }

        @Override
        public void cancel() {
            DeviceSearchActivity target = this.weakTarget.get();
            if (target != null) {
                target.onPermissionDenied();
            }

        }
    }
}
