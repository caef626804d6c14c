/*
 * Calls the activity's onResume directly when the info dialog from showInfoDialog is cancelled,
 * for example with the back key, just as its OK button does.
 */
package com.quatania.callforward.activities;

import android.content.DialogInterface;

/**
 * Dialog cancel listener for {@link BillingBaseActivity#showInfoDialog}.
 * Resumes the activity.
 */
class InfoDialogCancelListener implements DialogInterface.OnCancelListener {
    final BillingBaseActivity activity;

    InfoDialogCancelListener(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onResume();
    }
}
