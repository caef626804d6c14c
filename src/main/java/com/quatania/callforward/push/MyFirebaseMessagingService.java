/*
 * Handles incoming Firebase Cloud Messaging messages by logging the sender and the notification
 * body under the tag "FCM Service"; the message is not used for anything else.
 */
package com.quatania.callforward.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());
    }
}
