// Stand-in for Crashlytics Answers' ContentViewEvent (not served), shrunk name: keeps its attributes for the log.
package com.crashlytics.android.c;

import java.util.LinkedHashMap;
import java.util.Map;

public class m {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    public m a(String contentId) {
        attributes.put("contentId", contentId);
        return this;
    }

    public m b(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    public m c(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }
}
