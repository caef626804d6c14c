/*
 * Leaves the add-schedule screen without saving. It shows the interstitial ad, finishes the screen
 * and logs the cancel click as an analytics event.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.support.AnalyticsLogger;

class CancelScheduleClickListener implements View.OnClickListener {
    final AddScheduleActivity activity;

    CancelScheduleClickListener(AddScheduleActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitialAd();
        activity.finish();
        AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Annuler ajout horraire");
    }
}
