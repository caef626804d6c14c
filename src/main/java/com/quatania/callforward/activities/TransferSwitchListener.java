package com.quatania.callforward.activities;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

/**
 * Saves the switch state, but switching on only cancels forwarding while a redirect is active.
 */
class TransferSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final HomeActivity activity;

    TransferSwitchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.setToggleOn(activity, isChecked);
        if (isChecked) {
            if (CallRedirectHelper.isRedirectActive(activity)) {
                AnalyticsLogger.logEventWithParams(activity, "Switch", "click", "Désactivation du transfert");
                activity.cancelAndRefresh();
            } else {
                // Without an active redirect, the toggleoff switch and its saved state are set
                // back to off.
                activity.showInfoDialog(activity.getString(R.string.transfert_not_activated));
                ((SwitchCompat)activity.findViewById(R.id.toggleoff)).setChecked(false);
                PreferenceStore.setToggleOn(activity, false);
            }
        } else {
            AnalyticsLogger.logEventWithParams(activity, "Switch", "click", "Activation du transfert");
            activity.redirectAndRefresh();
        }
    }

}
