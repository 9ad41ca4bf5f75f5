// Adapter: shrunk name for com.alamkanak.weekview.DateTimeInterpreter (android-week-view 1.2.6).
package com.alamkanak.weekview;

public interface a extends DateTimeInterpreter {
}
