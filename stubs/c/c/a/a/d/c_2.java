// Stand-in for MPAndroidChart 3.0.3's BarEntry under its shrunk name (not served).
package c.c.a.a.d;

import com.github.mikephil.charting.data.BarEntry;

public class c_2 extends BarEntry {
    public c_2(float x, float y, Object data) {
        super(x, y, data);
    }
}
