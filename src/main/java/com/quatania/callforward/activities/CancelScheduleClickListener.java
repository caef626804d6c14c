package com.quatania.callforward.activities;

import android.view.View;

class CancelScheduleClickListener implements View.OnClickListener {
    final AddScheduleActivity activity;

    CancelScheduleClickListener(AddScheduleActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        // The screen closes and the analytics event is logged after the interstitial is shown.
        activity.showInterstitialAd();
        activity.finish();
        com.quatania.callforward.support.AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Annuler ajout horraire");
    }
}
