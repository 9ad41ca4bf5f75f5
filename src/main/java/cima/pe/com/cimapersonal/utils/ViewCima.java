package cima.pe.com.cimapersonal.utils;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v4.view.ViewPager;

/*
 * The app's tab pager: the layouts place it under the PagerSlidingTabStrip of each tabbed screen.
 */
public class ViewCima extends ViewPager {

    public ViewCima(Context context) {
        super(context);
    }

    public ViewCima(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
