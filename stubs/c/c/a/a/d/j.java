// Stand-in for MPAndroidChart 3.0.3's Entry under its shrunk name (not served); BarEntry extends it.
package c.c.a.a.d;

import com.github.mikephil.charting.data.Entry;

public class j extends Entry {
    public j(float x, float y, Object data) {
        super(x, y, data);
    }
}
