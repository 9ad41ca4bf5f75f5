// Stand-in for Crashlytics Answers' Answers (not served), shrunk name: events are logged, nothing reaches a network.
package com.crashlytics.android.c;

import android.util.Log;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 p() {
        return INSTANCE;
    }

    public void a(m event) {
        Log.d("Answers", "contentView " + event.attributes);
    }

    public void a(z event) {
        Log.d("Answers", "login " + event.attributes);
    }
}
