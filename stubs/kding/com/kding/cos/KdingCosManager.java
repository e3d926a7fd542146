// Stands in for the kding COS upload service (com.kding.cos): a plain stand-in, uploads nothing.
package com.kding.cos;

import android.content.Context;

public class KdingCosManager {
    /** Uploads the user's logs. */
    public static void uploadLog(Context context, String uid, boolean b) {
    }
}
