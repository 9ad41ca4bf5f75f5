// Stand-in for the calendar widget's CalendarStyle (not served): the colours, sizes and typefaces a RadCalendarView is drawn with.
package com.fenrato.widget.calendar;

import android.graphics.Typeface;

public class o {
    // sizes: a date text, q week number, v month name, x month name compact, A day name, B day name in year mode, H title; Z, d0 unnamed
    public float a, q, v, x, A, B, H, Z, d0;
    // typefaces: r date, G date in year mode, I title; S, T, f0 unnamed
    public Typeface r, G, I, S, T, f0;
    // colours: e/f date text enabled/disabled, g/h cell background enabled/disabled, k day name background, y/z day name in year
    // mode enabled/disabled, J title text, L title background, N selected cell background, O today; positions: o day name,
    // p week number, w month name, K title; the rest unnamed
    public int e, f, g, h, k, y, z, J, L, N, O, o, p, w, K, P, Q, R, U, V, W, X, Y, a0, b0, c0, e0, g0, h0, i0, l0, m0, o0;
}
