/*
 * Converts between dp and pixels with the system display density, rounding to the nearest whole
 * number, and reads the screen size from a given context's resources.
 */
package com.quararen.ut;

import android.content.Context;
import android.content.res.Resources;

public class ViewUtil {
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        // At density 2.75, 10 dp gives 27.5, which rounds to 28 px.
        return Math.round(dp * density());
    }

    public static int px2dp(float px) {
        return Math.round(px / density());
    }

    public static int px2dp(int px) {
        return px2dp((float) px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
