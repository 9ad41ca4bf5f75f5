// Adapter: shrunk name for com.alamkanak.weekview.MonthLoader (android-week-view 1.2.6); the code uses only its listener.
package com.alamkanak.weekview;

public class b_2 {
    public interface a extends MonthLoader.MonthChangeListener {
    }
}
