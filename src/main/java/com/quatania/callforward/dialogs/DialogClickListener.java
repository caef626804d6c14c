/*
 * Passes an AlertDialog button click to the owning AlertDialogFragment's onOkClicked, so the
 * fragment decides what the click does.
 */
package com.quatania.callforward.dialogs;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment dialog;

    DialogClickListener(final AlertDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int button) {
        this.dialog.onOkClicked(dialogInterface, button);
    }
}
