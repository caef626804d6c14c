package com.quatania.callforward.activities;

/**
 * Runnable posted to the UI thread by {@link BatteryPollTask} to refresh the
 * {@link HomeActivity} status views.
 */
class BatteryUpdateRunnable implements Runnable {
    final BatteryPollTask owner;

    BatteryUpdateRunnable(BatteryPollTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the UI thread because BatteryPollTask posts it there, so touching views here is
        // allowed.
        owner.activity.refreshStatusViews();
    }
}
