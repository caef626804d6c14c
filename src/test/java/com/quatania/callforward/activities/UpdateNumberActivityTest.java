/*
 * Tests the redirect-number list screen; each test starts with SMS activated and NUMBER stored as
 * the one selected redirect number. Adding validates the new number, selects it and dials its
 * forwarding code. Ticking, unticking and removing rows change the selected number and dial the
 * redirect or cancel code, depending on whether the phone reports forwarding.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class UpdateNumberActivityTest extends AppTestCase {

    private UpdateNumberActivity activity;
    private ViewGroup list;

    @Before
    public void oneNumberStored() {
        setUpPhone();
        PreferenceStore.setSmsActivated(app, true);
        RedirectNumber number = new RedirectNumber();
        number.setNumber(NUMBER);
        number.setSelected(true);
        PreferenceStore.setRedirectNumbers(app, Collections.singletonList(number));
        activity = start(UpdateNumberActivity.class);
        list = activity.findViewById(R.id.numeros_recycler_view);
    }

    /**
     * Numbers are added by typing into the search box and pressing apply.
     */
    private void add(String number) {
        activity.searchBox.setText(number);
        activity.findViewById(R.id.appliquer).performClick();
    }

    private View row(int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void addRefusesEmptyInvalidAndExistingNumbersAndSelectsANewOne() {
        // A blank, a non-numeric and an existing number are each refused with a dialog, leaving a
        // single row.
        add(" ");
        assertEquals(app.getString(R.string.error_number), dialogMessage());
        add("abc");
        assertEquals(app.getString(R.string.error_number), dialogMessage());
        add(NUMBER);
        assertEquals(app.getString(R.string.numero_Exist), dialogMessage());
        assertEquals(1, list.getChildCount());

        add("0611223344");
        assertEquals("0611223344", PreferenceStore.getSelectedNumber(app));
        // The new number becomes selected and the dialed code is "**21*", then the number, then
        // "#"; the first number loses its tick.
        assertEquals(Collections.singletonList("**21*0611223344#"), dialed());
        assertEquals(2, list.getChildCount());
        assertFalse(((CheckBox) row(0, R.id.selectnumber)).isChecked());
        assertTrue(((CheckBox) row(1, R.id.selectnumber)).isChecked());
    }

    @Test
    public void selectingARowForwardsAndRemovingTheLastOneCancels() {
        add("0611223344");
        // Reading the dials here clears the one from adding, so the next assertion sees only the
        // dial from selecting.
        dialed();
        // With forwarding stored off, ticking NUMBER's row selects it and dials the redirect code.
        PreferenceStore.setForwarding(app, false);
        row(0, R.id.selectnumber).performClick();
        assertEquals(NUMBER, PreferenceStore.getSelectedNumber(app));
        assertEquals(Collections.singletonList(REDIRECT), dialed());

        // With one number left, it is selected; with none left, forwarding is cancelled.
        row(0, R.id.removenumber).performClick();
        List<RedirectNumber> numbers = PreferenceStore.getRedirectNumbers(app);
        assertEquals(1, numbers.size());
        assertTrue(numbers.get(0).isSelected());
        assertEquals("0611223344", PreferenceStore.getSelectedNumber(app));
        // Once forwarding is reported, removing the last number empties the list, clears the
        // selected number and dials the cancel code.
        PreferenceStore.setHasRedirected(app, true);
        row(0, R.id.removenumber).performClick();
        assertEquals(0, list.getChildCount());
        assertEquals("", PreferenceStore.getSelectedNumber(app));
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void untickingTheForwardedNumberCancelsAndSelectsNone() {
        // Unticking the selected number while forwarding is reported leaves no number selected and
        // dials the cancel code.
        PreferenceStore.setHasRedirected(app, true);
        row(0, R.id.selectnumber).performClick();
        assertEquals("", PreferenceStore.getSelectedNumber(app));
        assertFalse(PreferenceStore.getRedirectNumbers(app).get(0).isSelected());
        assertFalse(((CheckBox) row(0, R.id.selectnumber)).isChecked());
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }
}
