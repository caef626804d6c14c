/*
 * Builds GSM deliver PDUs, hands them to SMSReceiver in an SMS_RECEIVED intent and checks the
 * stored preferences, the codes dialed and the text sent back through the shadowed SmsManager.
 * Each test starts with FWD as the code and no sent text recorded, so a null reply means nothing
 * was sent.
 */
package com.quatania.callforward.recievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

public class SMSReceiverTest extends AppTestCase {

    private static final String SENDER = "0611223344";

    @Before
    public void codeStored() {
        setUpPhone();
        PreferenceStore.setSelectedSmsCode(app, "FWD");
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /** Delivers an SMS as the phone does: a GSM deliver PDU, 7-bit text, national sender number. */
    private void receive(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // Length of the sender in digits, not in bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // Two digits go in each byte, the second in the high nibble: "0611223344" gives 0x60,
        // 0x11, 0x22, 0x33, 0x44, and an odd count pads the last high nibble with 0xF. Only the
        // digits 0 to 9 are handled.
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.writeBytes(new byte[]{0x00, 0x00, 0x62, 0x21, 0x21, 0x21, 0x00, 0x00, 0x00});
        // Counts characters, not the packed bytes that follow.
        pdu.write(body.length());
        int bits = 0;
        int septets = 0;
        // Each char's code is stacked seven bits above the bits already held, and full bytes leave
        // low end first; "FWD" is 21 bits, so the loop writes two bytes and the last 5 bits go out
        // below.
        for (char c : body.toCharArray()) {
            septets |= c << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(septets & 0xFF);
                septets >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(septets);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        new SMSReceiver().onReceive(app, intent);
    }

    private ShadowSmsManager.TextSmsParams reply() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void codeAloneTogglesForwarding() {
        receive(SENDER, "FWD");
        assertTrue(PreferenceStore.isSmsActivated(app));
        assertEquals(Collections.singletonList(REDIRECT), dialed());
        assertEquals(SENDER, PreferenceStore.getSelectedSmsSender(app));
        assertFalse(PreferenceStore.getSelectedSmsSenderTime(app).isEmpty());

        // With a redirect recorded, the code toggles forwarding off and dials the cancel; the
        // lower-case code still matches.
        PreferenceStore.setHasRedirected(app, true);
        receive(SENDER, "fwd");
        assertFalse(PreferenceStore.isSmsActivated(app));
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void codeWithANumberForwardsThere() {
        receive(SENDER, "FWD 0699887766");
        assertEquals("0699887766", PreferenceStore.getSelectedNumber(app));
        RedirectNumber added = PreferenceStore.getRedirectNumbers(app).get(0);
        assertEquals("0699887766", added.getNumber());
        assertTrue(added.isSelected());
        // The code dialed carries the number from the SMS, not the stored NUMBER.
        assertEquals(Collections.singletonList("**21*0699887766#"), dialed());
    }

    @Test
    public void transfertRepliesWithTheNumberAndABadNumberGetsTheError() {
        receive(SENDER, "FWD transfert");
        assertEquals(SENDER, reply().getDestinationAddress());
        // The reply goes to the sender with the stored number after the transfered_to text.
        assertEquals(app.getString(R.string.transfered_to) + NUMBER, reply().getText());

        receive(SENDER, "FWD abc");
        assertEquals(app.getString(R.string.error_number), reply().getText());
        assertEquals(NUMBER, PreferenceStore.getSelectedNumber(app));
        assertTrue(dialed().isEmpty());
    }

    @Test
    public void senderOutsideTheFilterIsIgnored() {
        RedirectNumber allowed = new RedirectNumber();
        allowed.setNumber("0600000000");
        // Once a filter list is set, only its numbers are obeyed: SENDER is not in it, so neither
        // message has any effect.
        PreferenceStore.setFilteredNumbers(app, Collections.singletonList(allowed));
        receive(SENDER, "FWD transfert");
        receive(SENDER, "FWD");
        assertNull(reply());
        assertFalse(PreferenceStore.isSmsActivated(app));
        assertTrue(dialed().isEmpty());
    }
}
