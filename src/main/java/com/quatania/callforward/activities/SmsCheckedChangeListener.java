/*
 * Handles the SMS switch: turning it on stores SMS as not activated, matching the inverted display
 * in SmsCommandeActivity, while turning it off stores nothing.
 */
package com.quatania.callforward.activities;

import android.widget.CompoundButton;

import com.quatania.callforward.support.PreferenceStore;

class SmsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SmsCommandeActivity activity;

    SmsCheckedChangeListener(SmsCommandeActivity context) {
        activity = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PreferenceStore.setSmsActivated(activity, false);
        }
    }
}
