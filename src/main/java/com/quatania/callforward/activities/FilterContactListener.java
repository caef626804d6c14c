package com.quatania.callforward.activities;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.quatania.callforward.support.AnalyticsLogger;

/**
 * Click listener for the contact picker button in {@link FilterSmsNumberActivity}.
 * Launches the device's contact picker so the user can select a contact.
 */
class FilterContactListener implements View.OnClickListener {
    final FilterSmsNumberActivity activity;

    FilterContactListener(FilterSmsNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Accès vers repertoire");
        // Request code 1 is returned to this activity's onActivityResult together with the picked
        // contact's URI, not a phone number.
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                1);
    }
}
