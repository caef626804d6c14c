package com.quatania.callforward.activities;

import android.content.DialogInterface;

/**
 * Dialog OnClickListener in {@link HomeActivity}.
 * Finishes the activity when clicked.
 */
class HomeExitListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeExitListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ends HomeActivity. The dialog is dismissed by the button click itself.
        activity.finish();
    }
}
