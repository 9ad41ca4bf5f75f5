// Stand-in for MPAndroidChart 3.0.3's YAxis under its shrunk name (not served).
package c.c.a.a.c;

import com.github.mikephil.charting.components.YAxis;

public class i extends YAxis {
}
