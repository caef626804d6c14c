/*
 * Tests the operator settings screen, where the forwarding activate and cancel prefixes and the
 * forwarding number are entered; each test starts with no selected number. Accept validates the
 * number and then the prefix, saves the prefixes, the number and a selected redirect entry, and
 * then opens home. Each edit button saves a single prefix. The contact button launches a pick
 * intent whose result is resolved through the fake contacts provider below.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class OperatorSettingsActivityTest extends AppTestCase {

    /** A contacts provider with one contact whose mobile number is 0699887766. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are whatever projection the activity asks for, and the row
            // holds one value, so the projection must have exactly one column. The phone-data URI
            // yields the mobile number; any other URI, such as the contact lookup, yields "7", the
            // id the test puts in the picked contact URI.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? "0699887766" : "7"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private OperatorSettingsActivity activity;

    @Before
    public void firstRun() {
        setUpPhone();
        // The number is cleared before start so the screen opens as on a first run; tests then
        // check that refused actions leave it empty.
        PreferenceStore.setSelectedNumber(app, "");
        activity = start(OperatorSettingsActivity.class);
    }

    @Test
    public void acceptSavesCodesAndNumberThenOpensHome() {
        // After setUpPhone the operator label reads Orange.
        assertEquals("Orange", ((TextView) activity.findViewById(R.id.operateur)).getText().toString());
        activity.activatePrefixField.setText("*21*");
        activity.deactivatePrefixField.setText("#21#");
        activity.numberField.setText("0611223344");
        // Accept stores both prefixes and the number, adds exactly one redirect number marked
        // selected, then starts home and finishes.
        activity.findViewById(R.id.accept).performClick();

        assertEquals("*21*", PreferenceStore.getRedirectPrefix(app));
        assertEquals("#21#", PreferenceStore.getCancelRedirectPrefix(app));
        assertEquals("0611223344", PreferenceStore.getSelectedNumber(app));
        List<RedirectNumber> numbers = PreferenceStore.getRedirectNumbers(app);
        assertEquals(1, numbers.size());
        assertTrue(numbers.get(0).isSelected());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptRefusesMissingNumberInvalidNumberAndMissingPrefix() {
        // Checks run in order (empty number, then non-numeric number, then empty activate prefix),
        // and each failure shows its own dialog.
        activity.numberField.setText("");
        activity.findViewById(R.id.accept).performClick();
        assertEquals(app.getString(R.string.empty_number), dialogMessage());

        activity.numberField.setText("abc");
        activity.findViewById(R.id.accept).performClick();
        assertEquals(app.getString(R.string.error_number), dialogMessage());

        activity.numberField.setText("0611223344");
        activity.activatePrefixField.setText("");
        activity.findViewById(R.id.accept).performClick();
        assertEquals(app.getString(R.string.empty_prefixe), dialogMessage());
        // After the empty-prefix refusal, the activate field holds "**21*" instead of staying
        // empty, nothing is saved and the screen stays open.
        assertEquals("**21*", activity.activatePrefixField.getText().toString());
        assertEquals("", PreferenceStore.getSelectedNumber(app));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editButtonsSaveOnePrefixEach() {
        activity.activatePrefixField.setText("*21*");
        activity.deactivatePrefixField.setText("#21#");
        // Edit activate saves only the activate prefix. The cancel prefix still reads "##21", not
        // the "#21#" typed in its field, until edit deactivate is clicked.
        activity.findViewById(R.id.edit_activate).performClick();
        assertEquals("*21*", PreferenceStore.getRedirectPrefix(app));
        assertEquals("##21", PreferenceStore.getCancelRedirectPrefix(app));
        assertEquals(app.getString(R.string.demande_enregistré), dialogMessage());

        activity.findViewById(R.id.edit_desactivate).performClick();
        assertEquals("#21#", PreferenceStore.getCancelRedirectPrefix(app));
    }

    @Test
    public void contactPickerFillsTheNumber() {
        // Registers the fake provider under the contacts authority so the activity's queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        activity.findViewById(R.id.edit_number).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Feeds back an OK result naming contact 7; the activity then looks up that contact's
        // phone and writes 0699887766 into the number field.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("0699887766", activity.numberField.getText().toString());
    }

    @Test
    public void cancelCloses() {
        // Cancel finishes without saving, so the selected number stays empty.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", PreferenceStore.getSelectedNumber(app));
    }
}
