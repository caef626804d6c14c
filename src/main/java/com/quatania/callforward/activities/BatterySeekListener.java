package com.quatania.callforward.activities;

import android.widget.SeekBar;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;

/**
 * SeekBar change listener for the battery-level slider in {@link HomeActivity}.
 * Updates the displayed percentage label and persists the level as it changes.
 * On release, updates the activity depending on whether the battery condition is met.
 */
class BatterySeekListener implements SeekBar.OnSeekBarChangeListener {
    final HomeActivity activity;
    /**
     * Holds the last value reported by the slider and starts at 0.
     */
    int progress;

    BatterySeekListener(HomeActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        progress = value;
        activity.batteryLevelText.setText(progress + " %");
        // The level is persisted on every change, whether or not it comes from the user, so
        // setting the slider from code also writes it.
        PreferenceStore.setBatteryLevel(activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AnalyticsLogger.logEventWithParams(activity, "slider", "touch", "Modification niveau batterie");
        // Forwarding is re-evaluated once, on release, rather than on every step while dragging.
        if (CallRedirectHelper.isBatteryConditionMet(activity)) {
            activity.redirectAndRefresh();
        } else {
            activity.unforwardAndRefresh();
        }
    }
}
