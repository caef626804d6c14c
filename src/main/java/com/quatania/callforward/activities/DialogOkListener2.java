package com.quatania.callforward.activities;

import android.content.DialogInterface;

/**
 * Dialog OK click listener for {@link BillingBaseActivity#showInfoDialog}.
 * Resumes the activity.
 */
class DialogOkListener2 implements DialogInterface.OnClickListener {
    final BillingBaseActivity activity;

    DialogOkListener2(BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onResume();
    }
}
