// Stand-in for MPAndroidChart 3.0.3's OnChartValueSelectedListener under its shrunk name (not served): the real-named call reaches the shrunk one.
package c.c.a.a.h;

import c.c.a.a.d.j;
import c.c.a.a.f.c_2;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public interface d_2 extends OnChartValueSelectedListener {
    void onValueSelected(j e, c_2 h);

    @Override
    default void onValueSelected(Entry e, Highlight h) {
        onValueSelected((j) e, (c_2) h);
    }
}
