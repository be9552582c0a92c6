/*
 * Stand-in for Firebase Cloud Messaging, compiled with the app. The real service needs Google Play
 * services on a device, a Firebase project and Google's servers, none of which this build has.
 * It keeps only the two members the app calls; a topic subscription is logged, nothing is sent.
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
