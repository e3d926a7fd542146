// Stand-in for the Pangle/CSJ ad SDK (not served): init succeeds, every load reports no fill; only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() { return MANAGER; }

    public static void init(Context context, TTAdConfig config) { }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }
}
