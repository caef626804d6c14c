package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service (push services are not rebuilt): a service that is
 * handed each incoming message.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Nothing delivers messages here, unlike Firebase.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
