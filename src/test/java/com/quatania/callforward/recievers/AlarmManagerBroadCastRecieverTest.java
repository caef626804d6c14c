/*
 * Drives the alarm receiver with a request.type extra: 1, with SMS forwarding on, dials the
 * redirect code; 2, once a redirect is recorded, dials the cancel code.
 */
package com.quatania.callforward.recievers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.support.PreferenceStore;

import org.junit.Test;

import java.util.Collections;

public class AlarmManagerBroadCastRecieverTest extends AppTestCase {

    private void alarm(int type) {
        new AlarmManagerBroadCastReciever().onReceive(app, new Intent().putExtra("request.type", type));
    }

    @Test
    public void startAlarmDialsRedirectAndEndAlarmCancels() {
        setUpPhone();
        PreferenceStore.setSmsActivated(app, true);
        alarm(1);
        assertEquals(Collections.singletonList(REDIRECT), dialed());

        PreferenceStore.setSmsActivated(app, false);
        // Without hasRedirected, a cancel dials nothing, as CallRedirectHelperTest checks.
        PreferenceStore.setHasRedirected(app, true);
        alarm(2);
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }
}
