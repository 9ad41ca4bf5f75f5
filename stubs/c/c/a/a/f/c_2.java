// Stand-in for MPAndroidChart 3.0.3's Highlight under its shrunk name (not served).
package c.c.a.a.f;

import com.github.mikephil.charting.highlight.Highlight;

public class c_2 extends Highlight {
    public c_2(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
