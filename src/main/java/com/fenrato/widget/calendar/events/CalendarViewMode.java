/*
 * Lists three calendar view modes as constants: Normal, Inline and Popup.
 */
package com.fenrato.widget.calendar.events;

public enum CalendarViewMode {
    Normal,
    Inline,
    Popup
}
