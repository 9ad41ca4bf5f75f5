/*
 * Chooses how EventRenderer.draw paints a day's events; None draws nothing.
 */
package com.fenrato.widget.calendar.events;

public enum EventDisplayMode {
    Shape,
    Text,
    Shape_And_Text,
    None
}
