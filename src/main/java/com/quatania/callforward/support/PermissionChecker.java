/*
 * Reports whether the activity already holds four runtime permissions: phone state, coarse
 * location, calling and contacts. It only checks and never asks the user to grant them.
 */
package com.quatania.callforward.support;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    /**
     * The activity is used as the Context for each permission check.
     */
    Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Collects the missing permissions into a list, but only the list's emptiness matters. The
     * result is true only when all four are granted.
     */
    public boolean hasRequiredPermissions() {
        final int locationPermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        final int callPhonePermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        final int contactsPermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        final int statePhonePermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

        final List<String> permissionsNeeded = new ArrayList<String>();

        if (statePhonePermissionState != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (locationPermissionState != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (callPhonePermissionState != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (contactsPermissionState != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (!permissionsNeeded.isEmpty()) {

            return false;
        }

        return true;
    }
}
