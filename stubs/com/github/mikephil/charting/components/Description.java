// Stand-in for MPAndroidChart 3.0.3's Description (not served): the chart's description label, which this stand-in only switches.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
