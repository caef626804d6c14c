/*
 * Opens FilterSmsNumberActivity on top of the SMS screen, which stays open underneath.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.view.View;

class OpenFilterNumbersClickListener implements View.OnClickListener {
    final SmsCommandeActivity activity;

    OpenFilterNumbersClickListener(SmsCommandeActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FilterSmsNumberActivity.class);
        activity.startActivity(intent);
    }
}
