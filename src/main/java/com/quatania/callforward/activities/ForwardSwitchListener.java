package com.quatania.callforward.activities;

import android.widget.CompoundButton;

import com.quatania.callforward.support.PreferenceStore;

/**
 * Saves the battery switch state; turning it off stops forwarding and turning it on starts it.
 */
class ForwardSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final HomeActivity activity;

    ForwardSwitchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.setBatteryToggleOn(activity, isChecked);
        if (!isChecked) {
            activity.unforwardAndRefresh();
        } else {
            activity.redirectAndRefresh();
        }
    }

}
