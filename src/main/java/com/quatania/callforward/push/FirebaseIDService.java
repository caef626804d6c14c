/*
 * Handles Firebase token refresh callbacks. Each refresh reads the current token from
 * FirebaseInstanceId, logs it under the tag FirebaseIDService and passes it to
 * sendRegistrationToServer.
 */
package com.quatania.callforward.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIDService", "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
