/*
 * Subclasses the Firebase messaging service so the platform hands each incoming push message to
 * onMessageReceived.
 */
package com.renvifen.training.Helper.FirebaseNotifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
