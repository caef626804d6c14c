/*
 * Saves only the activation prefix when its edit button is pressed and leaves the deactivation
 * prefix, suffix and number untouched. An empty field is ignored with no dialog. Otherwise a
 * confirmation dialog follows the save.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

class EditActivateClickListener implements View.OnClickListener {

    final OperatorSettingsActivity activity;
    EditActivateClickListener(OperatorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.activatePrefixField.getText().toString().equalsIgnoreCase("")) {
            PreferenceStore.setRedirectPrefix(activity, activity.activatePrefixField.getText().toString());
            activity.showInfoDialog(activity.getString(R.string.demande_enregistré));
        }
    }
}
