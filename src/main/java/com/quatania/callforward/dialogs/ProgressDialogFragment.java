/*
 * Shows a frameless progress dialog. newInstance stores a message in the arguments Bundle under
 * the same key AlertDialogFragment uses. onCreateView inflates the progress layout into the
 * dialog's window and strips the window's title and background.
 */
package com.quatania.callforward.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mobinprotect.callforward.R;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so callers
     * use newInstance to supply the message.
     */
    public ProgressDialogFragment() {
    }

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putString("key_dialog_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_progress_dialog, container);
        // requestFeature must run before the window's content is set, which is why the title bar
        // is removed here, while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the inflated layout visible, without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
