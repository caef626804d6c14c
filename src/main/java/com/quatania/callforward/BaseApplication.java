package com.quatania.callforward;

import android.app.Application;

import com.quatania.callforward.support.PreferenceStore;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseApplication extends Application {

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the store build: premium and the end of the trial go through the store page.
        PreferenceStore.setForPlaystore(this, true);
        // Created once per process in onCreate; getFirebaseAnalytics returns null until this has
        // run.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }
}
