// Stand-in for the share SDK wrapper (QQ, QZone, WeChat, Moments; not served): records each share and reports it done.
package com.quararen.lib_multi_share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class IcedShare {
    /** Every share handed over, oldest first. */
    public static final List<IcedShareEntity> shared = new ArrayList<>();

    /** Shares entity; the listener hears onSuccess on the main thread. */
    public static void share(Activity activity, IcedShareEntity entity, ShareListener listener) {
        shared.add(entity);
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
