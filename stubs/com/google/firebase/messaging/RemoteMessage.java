package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's push message (push services are not rebuilt): a sender and a
 * notification body.
 */
public class RemoteMessage {

    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        // Never null, unlike Firebase's for data-only messages.
        this.notification = new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
