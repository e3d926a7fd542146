// Stand-in for LitePal (org.litepal, not served): only its setup is called; it keeps the app's context.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context c) { context = c.getApplicationContext(); }
}
