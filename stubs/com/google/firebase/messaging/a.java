// Stand-in for Firebase Messaging's FirebaseMessaging (not served), shrunk name: topic subscriptions are kept and logged, nothing reaches a network.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class a {

    private static final a INSTANCE = new a();

    private final Set<String> topics = new LinkedHashSet<>();

    public static a a() {
        return INSTANCE;
    }

    public synchronized void a(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "subscribed to " + topics);
    }
}
