/*
 * Closes the SMS screen without storing the code or showing an ad.
 */
package com.quatania.callforward.activities;

import android.view.View;

class CancelSmsClickListener implements View.OnClickListener {
    final SmsCommandeActivity activity;

    CancelSmsClickListener(SmsCommandeActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
