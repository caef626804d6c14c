/*
 * Waits two seconds off the main thread while the splash screen shows, then picks the next screen.
 * That is PermissionsActivity when required permissions are missing, OperatorSettingsActivity when
 * the stored selected number is empty, and HomeActivity otherwise. The splash screen is then
 * finished.
 */
package com.quatania.callforward.activities;

import android.content.Intent;

import com.quatania.callforward.support.PermissionChecker;
import com.quatania.callforward.support.PreferenceStore;

/**
 * Background thread for {@link SplashScreenActivity}.
 * Waits 2 seconds, then decides to open {@link PermissionsActivity},
 * {@link OperatorSettingsActivity}, or {@link HomeActivity}.
 */
class SplashThread extends Thread {
    final SplashScreenActivity activity;

    SplashThread(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The choice sits in finally, so an interrupted sleep still moves on to the next
            // screen.
            Intent intent = null;
            if (new PermissionChecker(activity).hasRequiredPermissions()) {
                String selectedNumber = PreferenceStore.getSelectedNumber(activity);
                if (selectedNumber.equalsIgnoreCase("")) {
                    intent = new Intent(activity, OperatorSettingsActivity.class);
                } else {
                    intent = new Intent(activity, HomeActivity.class);
                }
            } else {
                intent = new Intent(activity, PermissionsActivity.class);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
