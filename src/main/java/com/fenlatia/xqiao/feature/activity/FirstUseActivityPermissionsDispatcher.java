/*
 * Drives the location-permission flow for FirstUseActivity. It checks both permissions and then
 * does one of three things: runs needLocation at once, shows the rationale dialog, or asks the
 * system directly. When the system answers, it maps the result back onto the activity's annotated
 * methods. Request code 2 links the requests made here and in proceed to the case handled in
 * onRequestPermissionsResult.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FirstUseActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDLOCATION = 2;

    private static final String[] PERMISSION_NEEDLOCATION = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private FirstUseActivityPermissionsDispatcher() {
    }

    static void needLocationWithPermissionCheck(FirstUseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
            target.needLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
                target.showRationale(new FirstUseActivityNeedLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(FirstUseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDLOCATION:
                // needLocation runs only when the grant results pass verifyPermissions.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needLocation();
                } else {
                    // After a denial, a false rationale flag is read as "do not ask again", so
                    // neverAskAgain runs instead of permissionDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
                        target.neverAskAgain();
                    } else {
                        target.permissionDenied();
                    }
                }
                break;
            // The activity forwards every result here, so other request codes are ignored.
            default:
                break;
        }
    }

    private static final class FirstUseActivityNeedLocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale dialog from holding the activity alive.
         * proceed and cancel do nothing if the activity is already gone.
         */
        private final WeakReference<FirstUseActivity> weakTarget;

        private FirstUseActivityNeedLocationPermissionRequest(FirstUseActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FirstUseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
        }

        @Override
        public void cancel() {
            FirstUseActivity target = weakTarget.get();
            if (target == null) return;
            target.permissionDenied();
        }
    }
}
