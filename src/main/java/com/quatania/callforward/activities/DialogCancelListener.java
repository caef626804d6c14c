/*
 * When a dialog is cancelled, for example by the back key or an outside tap, the home screen views
 * are rebuilt through initViews.
 */
package com.quatania.callforward.activities;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final HomeActivity activity;

    DialogCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.initViews();
    }

}
