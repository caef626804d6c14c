/*
 * Sends named events to Firebase Analytics through the instance held by the application. Both
 * methods cast the activity's Application to BaseApplication, so they throw ClassCastException
 * under any other application class.
 */
package com.quatania.callforward.support;

import android.app.Activity;
import android.os.Bundle;

import com.quatania.callforward.BaseApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static void logEvent(Activity activity, String itemId) {
        FirebaseAnalytics firebaseAnalytics = ((BaseApplication)activity.getApplication()).getFirebaseAnalytics();
        final Bundle bundle = new Bundle();

        firebaseAnalytics.logEvent(itemId, bundle);
    }

    public static void logEventWithParams(Activity activity, String itemId, String itemName, String contentType) {
        FirebaseAnalytics firebaseAnalytics = ((BaseApplication)activity.getApplication()).getFirebaseAnalytics();
        final Bundle bundle = new Bundle();
        // Each argument is used as both key and value, so a contentType of "list" logs the
        // parameter list=list.
        bundle.putString(contentType, contentType);
        bundle.putString(itemName, itemName);

        firebaseAnalytics.logEvent(itemId, bundle);
    }
}
