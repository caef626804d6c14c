/*
 * Each run creates a new dialog from the held builder and shows it, so one builder can produce
 * several dialogs.
 */
package com.quatania.callforward.activities;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {

    final AlertDialog.Builder builder;
    final HomeActivity activity;

    ShowDialogRunnable(HomeActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.create().show();
    }

}
