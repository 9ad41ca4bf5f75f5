// Stand-in for Crashlytics Answers' LoginEvent (not served), shrunk name: keeps its attributes for the log.
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class z {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    public z a(String method) {
        attributes.put("method", method);
        return this;
    }

    public z a(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public z a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}
