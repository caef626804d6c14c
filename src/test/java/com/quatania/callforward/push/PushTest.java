/*
 * Creates each push service under Robolectric, calls its callback directly and compares what it
 * logged, read back through ShadowLog.
 */
package com.quatania.callforward.push;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.quatania.callforward.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTestCase {

    /**
     * Newest message under the tag; with none logged, get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(), lastLog("FirebaseIDService"));
    }

    @Test
    public void incomingMessageLogsSenderAndBody() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("0611223344", "Bonjour"));
        // Index 0 is the oldest entry, so the sender must be logged before the body, which lastLog
        // reads as the newest.
        assertEquals("From: 0611223344", ShadowLog.getLogsForTag("FCM Service").get(0).msg);
        assertEquals("Notification Message Body: Bonjour", lastLog("FCM Service"));
    }
}
