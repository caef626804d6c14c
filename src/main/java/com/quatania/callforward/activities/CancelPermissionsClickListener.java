/*
 * Closes the permissions screen without requesting anything and without opening the next screen.
 */
package com.quatania.callforward.activities;

import android.view.View;

class CancelPermissionsClickListener implements View.OnClickListener {
    final PermissionsActivity activity;

    CancelPermissionsClickListener(PermissionsActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
