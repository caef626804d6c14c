/*
 * Opens the system contact picker from the operator settings screen so a contact's number can fill
 * the number field.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class EditNumberClickListener implements View.OnClickListener {

    final OperatorSettingsActivity activity;
    EditNumberClickListener(OperatorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Start an activity to fetch the selected contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // OperatorSettingsActivity.onActivityResult checks for request code 1 before it loads the
        // picked contact's mobile number.
        activity.startActivityForResult(intent, 1);
    }
}
