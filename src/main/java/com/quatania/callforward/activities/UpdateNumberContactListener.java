/*
 * Logs the tap, then starts the system contact picker when the contact button on the update-number
 * screen is pressed.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.quatania.callforward.support.AnalyticsLogger;

/**
 * View.OnClickListener for the contact picker button in {@link UpdateNumberActivity}.
 * Launches the device contact picker.
 */
class UpdateNumberContactListener implements View.OnClickListener {
    final UpdateNumberActivity activity;

    UpdateNumberContactListener(UpdateNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Accès vers repertoire");
        // The request code UpdateNumberActivity.CONTACT_PICK_REQUEST lets the activity's result
        // handler recognise the picked contact when the picker returns.
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), UpdateNumberActivity.CONTACT_PICK_REQUEST);
    }
}
