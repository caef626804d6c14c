/*
 * Saves the cancel-forwarding prefix typed on the operator settings screen and confirms with an
 * info dialog.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

class OperatorSaveClickListener implements View.OnClickListener {
    final OperatorSettingsActivity activity;

    OperatorSaveClickListener(OperatorSettingsActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        // An empty field returns silently: no value is stored and no dialog is shown.
        if (activity.deactivatePrefixField.getText().toString().equalsIgnoreCase("")) {
            return;
        }
        PreferenceStore.setCancelRedirectPrefix(activity, activity.deactivatePrefixField.getText().toString());
        activity.showInfoDialog(activity.getString(R.string.demande_enregistré));
    }
}
