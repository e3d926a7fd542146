/*
 * Screen size and unit helpers that read the display metrics of the context's resources.
 */
package com.galmeto.base.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenW(context);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3.0 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
