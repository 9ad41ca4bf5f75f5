// Stand-in for MPAndroidChart 3.0.3's BarDataSet under its shrunk name (not served).
package c.c.a.a.d;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class b_2 extends BarDataSet {
    public b_2(List<? extends BarEntry> values, String label) {
        super(values, label);
    }
}
