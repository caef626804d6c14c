/*
 * Closes the update-number screen when its view is tapped, and anything typed into the number
 * field is not saved.
 */
package com.quatania.callforward.activities;

import android.view.View;

/**
 * View.OnClickListener in {@link UpdateNumberActivity}.
 * Simply finishes the activity.
 */
class UpdateNumberCloseListener implements View.OnClickListener {
    final UpdateNumberActivity activity;

    UpdateNumberCloseListener(UpdateNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
