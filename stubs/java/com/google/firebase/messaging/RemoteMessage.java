// Stand-in for Firebase Messaging's RemoteMessage: the data of one push message.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
