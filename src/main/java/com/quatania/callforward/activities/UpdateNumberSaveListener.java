/*
 * Saves a typed number on the update-number screen as a new redirect number. Three cases end with
 * a dialog: input that is blank once spaces are removed, input rejected by isAllowedNumber, and a
 * number already in the redirect list. Otherwise the number is appended to the stored list marked
 * as selected, made the current choice through selectNumber, and the field is cleared.
 */
package com.quatania.callforward.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import java.util.List;

/**
 * View.OnClickListener for the "Save" button in {@link UpdateNumberActivity}.
 * Validates the entered number, ensures it is not already saved, then persists it
 * and auto-selects the new number.
 */
class UpdateNumberSaveListener implements View.OnClickListener {
    final UpdateNumberActivity activity;

    UpdateNumberSaveListener(UpdateNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Spaces are stripped only for this blank test. The later checks and the stored value use
        // the raw text, so " 123" keeps its leading space if isAllowedNumber accepts it.
        if (activity.searchBox.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
            activity.showInfoDialog(activity.getString(R.string.error_number));
        } else if (CallRedirectHelper.isAllowedNumber(activity.searchBox.getText().toString())) {
            // The duplicate check runs after the format check, so an invalid number never reaches
            // it.
            if (CallRedirectHelper.isRedirectNumber(activity, activity.searchBox.getText().toString())) {
                activity.showInfoDialog(activity.getString(R.string.numero_Exist));
                AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout numéro existant");
            } else {
                // The ad is shown and the keyboard hidden before the list changes, using the
                // tapped view's window token.
                activity.showInterstitialAd();
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The whole list is read, appended to and written back, so the new entry goes at
                // the end of the stored redirect numbers.
                List<RedirectNumber> redirectNumbers = PreferenceStore.getRedirectNumbers(activity);
                RedirectNumber newNumber = new RedirectNumber();
                newNumber.setNumber(activity.searchBox.getText().toString());
                newNumber.setSelected(true);
                redirectNumbers.add(newNumber);
                PreferenceStore.setRedirectNumbers(activity, redirectNumbers);
                // Selection happens after the list is persisted, so selectNumber works on a number
                // that is already stored.
                activity.selectNumber(newNumber);
                activity.searchBox.setText("");
                AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout nouveau numéro");
            }
        } else {
            activity.showInfoDialog(activity.getString(R.string.error_number));
            AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout numéro invalide");
        }
    }
}
