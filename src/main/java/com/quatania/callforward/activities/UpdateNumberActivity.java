/*
 * Manages the forwarding numbers stored in preferences. It shows them in a list, lets the user
 * copy a contact's mobile number into the search box, and handles removing and selecting numbers.
 * Each change reloads the stored list, edits it, saves it back, and copies it into the shown list
 * before notifying the adapter, so the screen matches what was stored. Selecting or removing a
 * number can also start or stop call forwarding through CallRedirectHelper.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quatania.callforward.adapters.RedirectNumberAdapter;
import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateNumberActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the contact picker result.
     */
    static final int CONTACT_PICK_REQUEST = 1;
    /**
     * The adapter's backing list; removeNumber and selectNumber refill it in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    private List<RedirectNumber> numbers = new ArrayList();
    private TextView applyButton;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private Uri contactUri;
    private String contactId;
    private RecyclerView.Adapter adapter;
    EditText searchBox;

    // Puts the mobile number of the picked contact into the search box
    private void loadContactNumber() {
        // Two queries are made: first the picked contact's ID, then that contact's mobile numbers.
        final Cursor cursorId = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID},
                null,
                null,
                null);
        // If the first query returns no row, contactId keeps its earlier value.
        if (cursorId.moveToFirst()) {
            contactId = cursorId.getString(cursorId.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursorId.close();
        final Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId},
                null);

        // Only the first mobile number found is used; a contact with no mobile number leaves the
        // search box unchanged.
        String phoneNumber = null;

        if (cursorPhone.moveToFirst()) {
            phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        cursorPhone.close();

        if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
            searchBox.setText(phoneNumber);
        }
    }

    public void removeNumber(RedirectNumber itemRemoved) {
        AnalyticsLogger.logEventWithParams(this, "Bouton", "click", "Suppression numéro");
        List<RedirectNumber> numbersList = PreferenceStore.getRedirectNumbers(this);
        // Only the first stored entry with the same number, ignoring case, is removed.
        for (int i = 0; i < numbersList.size(); i++) {
            RedirectNumber redirectNumber = numbersList.get(i);
            if (redirectNumber.getNumber().equalsIgnoreCase(itemRemoved.getNumber())) {
                numbersList.remove(i);
                break;
            }
        }

        // Removing the selected number also clears the stored selection.
        if (itemRemoved.getNumber().equalsIgnoreCase(PreferenceStore.getSelectedNumber(this))) {
            PreferenceStore.setSelectedNumber(this, "");
        }
        // With no numbers left, forwarding is stopped; with one left, that number becomes selected
        // automatically. Example: removing B from [A, B] leaves [A], which is marked selected and
        // stored as the selected number.
        if (numbersList.size() == 0) {
            CallRedirectHelper.startUnforwardCall(this);
        }
        if (numbersList.size() == 1) {
            RedirectNumber redirectNumber = numbersList.get(0);
            redirectNumber.setSelected(true);
            numbersList.set(0, redirectNumber);
            PreferenceStore.setSelectedNumber(this, redirectNumber.getNumber());
        }
        PreferenceStore.setRedirectNumbers(this, numbersList);
        numbers.clear();
        numbers.addAll(numbersList);
        adapter.notifyDataSetChanged();
    }

    /**
     * When the item is selected, every other number is deselected so only one stays selected, then
     * forwarding starts; when deselected, no number stays selected and forwarding stops.
     */
    public void selectNumber(RedirectNumber itemSelected) {
        List<RedirectNumber> numbersList = PreferenceStore.getRedirectNumbers(this);
        for (RedirectNumber redirectNumber : numbersList) {
            // Example: selecting B in [A, B, C] leaves only B selected; deselecting B leaves all
            // three unselected.
            redirectNumber.setSelected(itemSelected.isSelected() && redirectNumber.getNumber().equalsIgnoreCase(itemSelected.getNumber()));
        }
        // A deselected item leaves no number selected.
        PreferenceStore.setSelectedNumber(this, itemSelected.isSelected() ? itemSelected.getNumber() : "");
        PreferenceStore.setRedirectNumbers(this, numbersList);
        numbers.clear();
        numbers.addAll(numbersList);

        adapter.notifyDataSetChanged();
        if (itemSelected.isSelected()) {
            CallRedirectHelper.startRedirectCall(UpdateNumberActivity.this);
        } else {
            CallRedirectHelper.startUnforwardCall(UpdateNumberActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only a successful contact pick is handled; a cancelled pick is ignored.
        if (reqCode == CONTACT_PICK_REQUEST && resultCode == RESULT_OK) {

            // The picked contact's URI is kept in a field for loadContactNumber to query.
            contactUri = data.getData();
            loadContactNumber();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_number);

        this.applyStatusBarStyle();

        this.findViewById(R.id.save).setOnClickListener(new UpdateNumberCloseListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.numeros_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The list read from preferences becomes the adapter's backing list, replacing the empty
        // one created with the field.
        numbers = PreferenceStore.getRedirectNumbers(this);
        adapter = new RedirectNumberAdapter(this, numbers);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        searchBox = (EditText) findViewById(R.id.searchbox);
        applyButton = (TextView) findViewById(R.id.appliquer);
        applyButton.setOnClickListener(new UpdateNumberSaveListener(this));

        this.findViewById(R.id.fetchcontact).setOnClickListener(new UpdateNumberContactListener(this));
    }

}
