package com.quatania.callforward.activities;

import android.content.DialogInterface;

/**
 * Dialog OK click listener for {@link BillingBaseActivity#showInfoDialog}.
 * Resumes the activity.
 */
class InfoDialogOkListener implements DialogInterface.OnClickListener {
    final BillingBaseActivity activity;

    InfoDialogOkListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK re-runs the activity's onResume directly, the same as cancelling the dialog.
        activity.onResume();
    }
}
