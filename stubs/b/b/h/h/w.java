// Adapter: shrunk name for android.support.v4.view.ViewPager (viewpager 28.0.0) and its OnPageChangeListener.
package b.b.h.h;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class w extends ViewPager {
    public w(Context context) { super(context); }
    public w(Context context, AttributeSet attrs) { super(context, attrs); }

    public interface j extends ViewPager.OnPageChangeListener {
    }
}
