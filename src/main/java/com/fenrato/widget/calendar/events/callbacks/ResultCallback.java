/*
 * Receives a result; EventProvider calls it once, before returning.
 */
package com.fenrato.widget.calendar.events.callbacks;

public interface ResultCallback<T> {
    void onResult(T result);
}
