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
 * Click listener for the "Add number" button in {@link FilterSmsNumberActivity}.
 * Validates the entered number, checks for duplicates, adds it to the filtered list,
 * refreshes the list, and shows an interstitial ad.
 */
class FilterAddListener implements View.OnClickListener {
    final FilterSmsNumberActivity activity;

    FilterAddListener(FilterSmsNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Validates the phone number entered in the search box:
     * <ul>
     *   <li>If empty — shows an error dialog</li>
     *   <li>If invalid — shows an error dialog</li>
     *   <li>If already in the filtered list — shows "already exists" dialog</li>
     *   <li>Otherwise — persists the number, clears the field, and refreshes the list</li>
     * </ul>
     */
    @Override
    public void onClick(View v) {
        // Spaces are stripped only for the empty test. Validation, the duplicate check and the
        // stored value use the raw text, so "12 34" is stored with its space.
        String input = activity.searchBox.getText().toString().replaceAll(" ", "");

        // A field holding only spaces counts as empty here.
        if (input.equalsIgnoreCase("")) {
            activity.showInfoDialog(activity.getString(R.string.empty_number));
        } else if (CallRedirectHelper.isAllowedNumber(activity.searchBox.getText().toString())) {
            if (CallRedirectHelper.isFilteredNumber(activity, activity.searchBox.getText().toString())) {
                activity.showInfoDialog(activity.getString(R.string.number_exist));
                AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout numéro existant");
            } else {
                // The ad is shown before the number is persisted.
                activity.showInterstitialAd();
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before the list changes.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Re-read from preferences, appended to, and written back whole. New entries start
                // selected.
                List<RedirectNumber> filteredNumbers = PreferenceStore.getFilteredNumbers(activity);
                RedirectNumber newNumber = new RedirectNumber();
                newNumber.setNumber(activity.searchBox.getText().toString());
                newNumber.setSelected(true);
                filteredNumbers.add(newNumber);

                PreferenceStore.setFilteredNumbers(activity, filteredNumbers);
                // The adapter's list is refilled in place rather than replaced, so
                // notifyDataSetChanged is enough to refresh it.
                activity.numbers.clear();
                activity.numbers.addAll(filteredNumbers);
                activity.adapter.notifyDataSetChanged();
                // The field is cleared only after a successful add. On an error the text stays so
                // the user can correct it.
                activity.searchBox.setText("");

                AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout nouveau numéro de filtrage");
            }
        } else {
            activity.showInfoDialog(activity.getString(R.string.error_number));
            AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout numéro filtrage invalide");
        }
    }
}
