/*
 * Manages the list of filtered numbers. The stored list is loaded into numbers, which
 * RedirectNumberAdapter shows. FilterAddListener and FilterContactListener act on searchBox and
 * the contact picker. A picked contact comes back through onActivityResult with request code 1,
 * and its mobile number is copied into searchBox. removeNumber deletes a stored entry, saves the
 * list and updates the displayed list in place.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quatania.callforward.adapters.RedirectNumberAdapter;
import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import java.util.ArrayList;
import java.util.List;

public class FilterSmsNumberActivity extends BaseActivity {

    private RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The list instance the adapter holds after onCreate; removeNumber refills it instead of
     * replacing it so the adapter sees the change.
     */
    List<RedirectNumber> numbers = new ArrayList<>();
    EditText searchBox;

    private TextView applyButton;
    private String contactId;
    private Uri contactUri;

    private void loadContactNumber() {
        // Reads the picked contact's _ID; if the cursor has no row, contactId keeps its earlier
        // value.
        final Cursor cursor = getContentResolver().query(contactUri, new String[] {Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
        }

        cursor.close();

        String number = null;

        // Only numbers of mobile type are queried, and only the first row is used.
        final Cursor phones = getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER},
                Phone.CONTACT_ID + " = ? AND " + Phone.TYPE + " = " + Phone.TYPE_MOBILE, new String[] {contactId}, null);
        if (phones.moveToFirst()) {
            number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
        }

        phones.close();

        // searchBox is left unchanged when the contact has no mobile number or it is empty.
        if (number != null && !number.equalsIgnoreCase("")) {
            searchBox.setText(number);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 1 is handled; data.getData() gives the picked
        // contact's URI.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            contactUri = data.getData();
            loadContactNumber();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_number);

        applyStatusBarStyle();

        findViewById(R.id.save).setOnClickListener(new FilterCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.numeros_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        numbers = PreferenceStore.getFilteredNumbers(this);
        adapter = new RedirectNumberAdapter(this, numbers);
        recyclerView.setAdapter(adapter);
        // Stored numbers are shown as soon as the screen opens.
        adapter.notifyDataSetChanged();

        searchBox = (EditText) findViewById(R.id.searchbox);
        applyButton = (TextView) findViewById(R.id.appliquer);
        applyButton.setOnClickListener(new FilterAddListener(this));

        findViewById(R.id.fetchcontact).setOnClickListener(new FilterContactListener(this));
    }

    public void removeNumber(RedirectNumber rn) {
        AnalyticsLogger.logEventWithParams(this, "Bouton", "click", "Suppression numéro filtrage");

        // Works on a fresh copy from PreferenceStore, not on the displayed list.
        final List<RedirectNumber> numbers = PreferenceStore.getFilteredNumbers(this);

        for (int i = 0; i < numbers.size(); i++) {
            final RedirectNumber number = numbers.get(i);
            // Numbers are compared case-insensitively, and the break removes only the first match,
            // which also avoids stepping past an entry after the indexes shift.
            if (number.getNumber().equalsIgnoreCase(rn.getNumber())) {
                numbers.remove(i);
                break;
            }
        }

        PreferenceStore.setFilteredNumbers(this, numbers);
        // Clearing and refilling keeps the adapter's list instance, so notifyDataSetChanged shows
        // the saved state.
        this.numbers.clear();
        this.numbers.addAll(numbers);
        adapter.notifyDataSetChanged();
    }

}
