/*
 * Exercises the SMS filter screen from start to end: refused inputs, adding a number, refusing a
 * duplicate, removing it from its row and opening the contact picker.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Test;

public class FilterSmsNumberActivityTest extends AppTestCase {

    @Test
    public void addsRefusesAndRemovesFilterNumbers() {
        setUpPhone();
        FilterSmsNumberActivity activity = start(FilterSmsNumberActivity.class);
        ViewGroup list = activity.findViewById(R.id.numeros_recycler_view);
        // refusals and inputs are paired by index: a blank entry shows empty_number and a
        // non-numeric one shows error_number.
        int[] refusals = {R.string.empty_number, R.string.error_number};
        String[] inputs = {" ", "abc"};
        for (int i = 0; i < inputs.length; i++) {
            activity.searchBox.setText(inputs[i]);
            activity.findViewById(R.id.appliquer).performClick();
            assertEquals(app.getString(refusals[i]), dialogMessage());
        }

        activity.searchBox.setText("0611223344");
        activity.findViewById(R.id.appliquer).performClick();
        assertEquals("0611223344", PreferenceStore.getFilteredNumbers(app).get(0).getNumber());
        assertEquals(1, list.getChildCount());
        // Entering the same number again shows number_exist, and the stored list keeps a single
        // entry.
        activity.searchBox.setText("0611223344");
        activity.findViewById(R.id.appliquer).performClick();
        assertEquals(app.getString(R.string.number_exist), dialogMessage());
        assertEquals(1, PreferenceStore.getFilteredNumbers(app).size());

        // The remove control of the only row empties both the stored list and the RecyclerView.
        list.getChildAt(0).findViewById(R.id.removenumber).performClick();
        assertTrue(PreferenceStore.getFilteredNumbers(app).isEmpty());
        assertEquals(0, list.getChildCount());

        activity.findViewById(R.id.fetchcontact).performClick();
        // The contact button must start an ACTION_PICK activity for a result.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
