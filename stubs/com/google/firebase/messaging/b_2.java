// Stand-in for Firebase Messaging's RemoteMessage (not served), shrunk name: a message made from the data bundle delivered to the service.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    private final Map<String, String> data = new HashMap<>();

    public b_2(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> a() {
        return data;
    }
}
