/*
 * Form for the carrier codes used to turn call forwarding on and off, and for the forwarding
 * number. onCreate fills the fields from PreferenceStore, shows the network operator name and
 * attaches listeners that read these EditText fields directly. Picking a contact goes out through
 * EditNumberClickListener and comes back in onActivityResult, which looks up that contact's mobile
 * number. The "from.home" extra decides whether closing the form also opens HomeActivity.
 */
package com.quatania.callforward.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

public class OperatorSettingsActivity extends BaseActivity {

    /**
     * The fields are package-visible so that this package's click listeners can read and reset
     * them.
     */
    EditText activatePrefixField;
    EditText suffixField;
    EditText deactivatePrefixField;
    EditText numberField;

    private boolean fromHome;
    private String contactId;
    private Uri contactUri;

    /**
     * Without the "from.home" extra, HomeActivity is started before finishing so the user lands on
     * the home screen. With it, the form just finishes and returns to the existing home screen.
     */
    final void finishIfNotFromHome() {
        if (!fromHome) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        this.finish();
    }

    /**
     * Runs two queries. The picked contact URI gives the contact's _ID. The phone table is then
     * searched for that contact's numbers of type mobile, and the first row is used. The field
     * changes only when a non-empty mobile number is found, so contacts with only home or work
     * numbers leave it as it was.
     */
    private void loadContactNumber() {

        Cursor phoneCursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (phoneCursor.moveToFirst()) {
            contactId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        phoneCursor.close();

        // The contact ID is bound as a selection argument, while the mobile type constant is
        // concatenated into the selection text.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND "
                        + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);
        String mobilePhone = null;
        if (phones.moveToFirst()) {
            mobilePhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        phones.close();

        if(mobilePhone != null && !mobilePhone.equalsIgnoreCase("")) {
            numberField.setText(mobilePhone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one EditNumberClickListener sends. A pick that is cancelled
        // or fails does not return RESULT_OK and is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            contactUri = data.getData();
            loadContactNumber();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operaor_settings);

        applyStatusBarStyle();

        TelephonyManager tManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = tManager.getNetworkOperatorName();
        ((TextView) findViewById(R.id.operateur)).setText(carrierName);

        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

        activatePrefixField = (EditText) findViewById(R.id.activate);
        suffixField = (EditText) findViewById(R.id.suffixe);
        deactivatePrefixField = (EditText) findViewById(R.id.desactivate);
        numberField = (EditText) findViewById(R.id.number);

        findViewById(R.id.edit_number).setOnClickListener(new EditNumberClickListener(this));

        // Defaults to false when the extra is absent. It is read before the accept listener is
        // attached, so finishIfNotFromHome always sees its final value.
        fromHome =  getIntent().getBooleanExtra("from.home", false);
        findViewById(R.id.accept).setOnClickListener(new AcceptClickListener(this));

        // Fields start from the stored values, which AcceptClickListener also uses to reset the
        // prefixes after a failed check.
        activatePrefixField.setText(PreferenceStore.getRedirectPrefix(this));
        deactivatePrefixField.setText(PreferenceStore.getCancelRedirectPrefix(this));
        suffixField.setText(PreferenceStore.getRedirectSuffix(this));
        numberField.setText(PreferenceStore.getSelectedNumber(this));

        findViewById(R.id.edit_activate).setOnClickListener(new EditActivateClickListener(this));

        findViewById(R.id.edit_desactivate).setOnClickListener(new OperatorSaveClickListener(this));
    }
}
