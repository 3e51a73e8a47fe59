/*
 * Holds static text helpers; calculateLength weighs text by display width rather than char count.
 */
package com.pribelor.sticker;

public class CommonUtils {
    private static final int KEY_PREVENT_TS = -20000;
    private static String TAG = "CommonUtils";
    private static long lastClickTime = 0;
    private static int lastClickViewId = 0;

    /**
     * Counts ASCII characters as half and all others as one, rounded.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Half counts round up, e.g. "abc" gives 1.5, returned as 2; "ab中" gives exactly 2.
        return Math.round(len);
    }
}
