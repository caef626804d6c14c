/*
 * Validates and saves the operator settings form when its accept button is pressed. It reads the
 * number and both prefix fields from the OperatorSettingsActivity it holds. At the first failed
 * check it shows an info dialog and stops. Otherwise it writes the prefixes, suffix and selected
 * number to PreferenceStore, adds a number that CallRedirectHelper.isRedirectNumber does not yet
 * report to the stored list, shows an interstitial ad and closes the screen.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import java.util.List;

class AcceptClickListener implements View.OnClickListener {

    final OperatorSettingsActivity activity;
    AcceptClickListener(OperatorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String number = activity.numberField.getText().toString();
        // The checks run in a fixed order: a non-empty number, then
        // CallRedirectHelper.isAllowedNumber, then both prefixes non-empty. The suffix is saved
        // even when it is empty.
        if (!number.equalsIgnoreCase("")) {

            if (CallRedirectHelper.isAllowedNumber(number)) {

                String activatePrefix = activity.activatePrefixField.getText().toString();
                String deletePrefix = activity.deactivatePrefixField.getText().toString();

                if (!activatePrefix.equalsIgnoreCase("") && !deletePrefix.equalsIgnoreCase("")) {

                    PreferenceStore.setRedirectPrefix(activity, activatePrefix);
                    PreferenceStore.setRedirectSuffix(activity, activity.suffixField.getText().toString());
                    PreferenceStore.setCancelRedirectPrefix(activity, deletePrefix);

                    PreferenceStore.setSelectedNumber(activity, number);

                    // Every stored entry is deselected before the new one is appended as selected,
                    // so the saved list has exactly one selected entry, the new number.
                    if (!CallRedirectHelper.isRedirectNumber(activity, number)) {
                        List<RedirectNumber> list = PreferenceStore.getRedirectNumbers(activity);
                        for (RedirectNumber redirectNumber : list) {
                            redirectNumber.setSelected(false);
                        }
                        RedirectNumber newNumber = new RedirectNumber();
                        newNumber.setNumber(number);
                        newNumber.setSelected(true);
                        list.add(newNumber);
                        PreferenceStore.setRedirectNumbers(activity, list);
                    }

                    activity.showInterstitialAd();
                    activity.finishIfNotFromHome();

                } else {
                    activity.showInfoDialog(activity.getString(R.string.empty_prefixe));
                    // Nothing was saved on this path, so the fields are reset to the last accepted
                    // prefixes.
                    activity.activatePrefixField.setText(PreferenceStore.getRedirectPrefix(activity));
                    activity.deactivatePrefixField.setText(PreferenceStore.getCancelRedirectPrefix(activity));
                }

            } else {
                activity.showInfoDialog(activity.getString(R.string.error_number));
            }

        } else {
            activity.showInfoDialog(activity.getString(R.string.empty_number));
        }

    }
}
