/*
 * Receives each new Firebase Cloud Messaging token in onNewToken and passes it straight to
 * sendRegistrationToServer.
 */
package com.mibero.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyAndroidFirebaseInstanceIdService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onNewToken(String refreshedToken) {
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // Token is not stored anywhere yet
    }
}
