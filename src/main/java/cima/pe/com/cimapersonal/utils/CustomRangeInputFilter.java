/*
 * Keeps numeric input within minValue and maxValue, given in either order: filter builds the text
 * an edit would produce and accepts it if it parses to an int that is in range or could still
 * reach the range with more digits; otherwise it returns an empty replacement.
 */
package cima.pe.com.cimapersonal.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomRangeInputFilter implements InputFilter {
    private int minValue, maxValue;

    public CustomRangeInputFilter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    private boolean isInRange(int min, int max, int value) {
        return max > min ? value >= min && value <= max : value >= max && value <= min;
    }

    /**
     * Each pass widens the reachable span by one appended digit: for range 10 to 50, value 3 gives
     * 3..3, then 30..39, which meets 10, so true; value 6 gives 6..6, then 60..69, which is past
     * 50, so false.
     */
    private boolean canReachRange(int value) {
        int lo = Math.min(minValue, maxValue), hi = Math.max(minValue, maxValue);
        long low = value, high = value;
        while (value >= 0 && low <= hi) {
            if (high >= lo)
                return true;
            low = low * 10;
            high = high * 10 + 9;
        }
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            // For dest 12 with the cursor at the end and source 5, the candidate is 125.
            int input = Integer.parseInt(newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart, newVal.length()));
            if (isInRange(minValue, maxValue, input) || canReachRange(input))
                return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
