// Stand-in for LitePal (org.litepal, not served): the app opens no LitePal database, so there is nothing to set up.
package org.litepal;

import android.content.Context;

public class LitePal {
    public static void initialize(Context context) {
    }
}
