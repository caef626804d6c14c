/*
 * Handles the accept button on the permissions screen. It gives the activity a fresh permission
 * checker and moves on at once if everything is already granted. Otherwise it asks the system for
 * the four permissions, and PermissionsActivity.onRequestPermissionsResult receives the answer.
 */
package com.quatania.callforward.activities;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.quatania.callforward.support.PermissionChecker;

class AcceptPermissionsClickListener implements View.OnClickListener {
    final PermissionsActivity activity;

    AcceptPermissionsClickListener(PermissionsActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.permissionChecker = new PermissionChecker(activity);
        if (activity.permissionChecker.hasRequiredPermissions()) {
            activity.proceedToNext();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, 109);
        }
    }
}
