/*
 * Opens UpdateNumberActivity from the home screen's number link after logging the click to
 * analytics. Unlike the SMS, Wi-Fi and schedule links, it does not require a selected number
 * first.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.view.View;

import com.quatania.callforward.support.AnalyticsLogger;

class NumberLinkClickListener implements View.OnClickListener {

    final HomeActivity activity;

    NumberLinkClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        AnalyticsLogger.logEventWithParams(activity, "lien", "click", "Gestion numéro transfert");
        Intent newIntent = new Intent(activity, UpdateNumberActivity.class);
        activity.startActivity(newIntent);
    }
}
