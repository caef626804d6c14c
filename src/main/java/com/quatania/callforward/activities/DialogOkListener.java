/*
 * Pressing the dialog button this listener is attached to rebuilds the home screen views through
 * initViews, whatever the button index.
 */
package com.quatania.callforward.activities;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    DialogOkListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.initViews();
    }

}
