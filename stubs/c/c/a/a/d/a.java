// Stand-in for MPAndroidChart 3.0.3's BarData under its shrunk name (not served).
package c.c.a.a.d;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

public class a extends BarData {
    public a(List<BarDataSet> dataSets) {
        super(dataSets);
    }
}
