/*
 * Shows an alert dialog whose optional title and required message are kept in the fragment's
 * arguments Bundle, so they survive the fragment being recreated. The static helpers write those
 * keys before the fragment is shown. onCreateDialog reads them back, URL-decodes the message as
 * UTF-8 and adds a single OK button. That button's DialogClickListener calls onOkClicked, which
 * dismisses by default and is protected so a subclass can change the action.
 */
package com.quatania.callforward.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.mobinprotect.callforward.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AlertDialogFragment extends DialogFragment {
    public static final String TAG = "com.quatania.callforward.b.c";

    public static AlertDialogFragment withMessage(final AlertDialogFragment alertDialogFragment, final String message) {
        return AlertDialogFragment.withTitleAndMessage(alertDialogFragment, null, message);
    }

    /**
     * Reuses any existing arguments Bundle so other keys are kept, and a null title leaves a title
     * stored earlier in place. The message must be non-null and URL-encoded because onCreateDialog
     * decodes it: "Low%20battery" and "Low+battery" both display as "Low battery".
     */
    public static AlertDialogFragment withTitleAndMessage(final AlertDialogFragment alertDialogFragment, final String title, final String message) {
        Bundle args = alertDialogFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        if (title != null) {
            args.putString("key_dialog_title", title);
        }
        args.putString("key_dialog_message", message);
        alertDialogFragment.setArguments(args);
        return alertDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Only the static helpers set the arguments, so the fragment must be built through them
        // before it is shown.
        String title = getArguments().getString("key_dialog_title");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogBilling);

        try {
            String messageEncoded = getArguments().getString("key_dialog_message");
            String message = URLDecoder.decode(messageEncoded, "UTF-8");

            if (title != null){
                builder.setTitle(title);
            }

            builder.setMessage(message);
            addOkButton(builder);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.create();
    }

    protected AlertDialog.Builder addOkButton(final AlertDialog.Builder builder) {
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogClickListener(this));
        return builder;
    }

    protected void onOkClicked(final DialogInterface dialogInterface, final int button) {
        dialogInterface.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
