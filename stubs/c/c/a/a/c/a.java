// Stand-in for MPAndroidChart 3.0.3's AxisBase under its shrunk name (not served); the real-named axes extend it.
package c.c.a.a.c;

import com.github.mikephil.charting.components.AxisBase;

public class a extends AxisBase {
}
