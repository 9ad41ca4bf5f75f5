// Stand-in for Crashlytics' CrashlyticsCore (not served), shrunk name: built and handed to the kit's builder, reports nothing.
package com.crashlytics.android.e;

public class i {

    public static class e_2 {

        public e_2 a(boolean disabled) {
            return this;
        }

        public i a() {
            return new i();
        }
    }
}
