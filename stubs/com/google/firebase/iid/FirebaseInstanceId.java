// Stand-in for com.google.firebase.iid.FirebaseInstanceId (not served), shrunk members: a token made once on the device, nothing reaches a network.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId e() {
        return INSTANCE;
    }

    public String b() {
        return token;
    }
}
