/*
 * Keeps the SMS code field free of spaces and copies its current text into the three example lines
 * of SmsCommandeActivity.
 */
package com.quatania.callforward.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.mobinprotect.callforward.R;

class NumberTextWatcher implements TextWatcher {
    final SmsCommandeActivity activity;

    NumberTextWatcher(SmsCommandeActivity context) {
        activity = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Calling setText runs afterTextChanged again, but that second pass finds no spaces and so
        // stops there. Example: typing "12 3" sets the text to "123" and moves the cursor to
        // position 3.
        String input = editable.toString().replaceAll(" ", "");
        if (!editable.toString().equals(input)) {
            activity.numberInput.setText(input);
            activity.numberInput.setSelection(input.length());
        }
        activity.exampleCodeView.setText(activity.numberInput.getText().toString());
        // The second example appends a space and a fixed digit string to the code.
        activity.exampleWithNumberView.setText(activity.numberInput.getText().toString() + " " + "0102030405");
        activity.exampleRedirectView.setText(activity.numberInput.getText().toString() + activity.getString(R.string.transfert));

    }
}
