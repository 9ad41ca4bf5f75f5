// Stand-in for Crashlytics' Crashlytics kit (not served), shrunk name: built and handed to Fabric, reports nothing.
package com.crashlytics.android;

import com.crashlytics.android.e.i;

public class a {

    public static class a_2 {

        public a_2 a(i core) {
            return this;
        }

        public a a() {
            return new a();
        }
    }
}
