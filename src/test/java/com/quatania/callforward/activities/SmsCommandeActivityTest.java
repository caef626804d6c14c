/*
 * Tests the SMS command screen. The code field strips spaces and drives three example texts, and
 * accept stores the code or refuses an empty one. The SMS switch reflects the stored flag, and the
 * filter link opens the filter list.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Before;
import org.junit.Test;

public class SmsCommandeActivityTest extends AppTestCase {

    private SmsCommandeActivity activity;

    @Before
    public void open() {
        setUpPhone();
        activity = start(SmsCommandeActivity.class);
    }

    @Test
    public void examplesFollowTheCodeAndSaveStoresIt() {
        activity.numberInput.setText("FW D");
        // Typing "FW D" leaves "FWD" because spaces are removed as the text is set, and each
        // example is rebuilt from the cleaned code.
        assertEquals("FWD", activity.numberInput.getText().toString());
        assertEquals("FWD", activity.exampleCodeView.getText().toString());
        assertEquals("FWD 0102030405", activity.exampleWithNumberView.getText().toString());
        assertEquals("FWD transfert", activity.exampleRedirectView.getText().toString());
        activity.findViewById(R.id.accept).performClick();
        assertEquals("FWD", PreferenceStore.getSelectedSmsCode(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCodeIsRefused() {
        // No code has been typed, so accept shows the empty-code dialog and the screen stays open.
        activity.findViewById(R.id.accept).performClick();
        assertEquals(app.getString(R.string.empty_code), dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsSwitchFollowsTheStoredFlagAndFilterOpens() {
        SwitchCompat sms = activity.findViewById(R.id.togglesms);
        // The switch shows the inverse of the stored SMS flag: it is checked while the flag is
        // false, unchecks once true is stored, and checking it stores false.
        assertTrue(sms.isChecked());
        PreferenceStore.setSmsActivated(app, true);
        assertFalse(sms.isChecked());
        sms.setChecked(true);
        assertFalse(PreferenceStore.isSmsActivated(app));

        activity.findViewById(R.id.filterlist).performClick();
        assertEquals(FilterSmsNumberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
