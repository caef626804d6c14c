package com.quatania.callforward.activities;

import java.util.TimerTask;

/**
 * TimerTask that refreshes the {@link HomeActivity} status views.
 * Delegates UI updates to {@link BatteryUpdateRunnable} on the main thread.
 */
class BatteryPollTask extends TimerTask {
    final HomeActivity activity;

    BatteryPollTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's own thread, so the view refresh is posted to the UI
        // thread instead.
        activity.runOnUiThread(new BatteryUpdateRunnable(this));
    }
}
