// Stand-in for the beauty engine (com.quararen.beautify, a renderer): there is no engine here, so beauty is never on.
package com.quararen.beautify;

import android.content.Context;

public class BeautifyManager {
    public static boolean a(Context context, BeautyConfig config) {
        return false;
    }
}
