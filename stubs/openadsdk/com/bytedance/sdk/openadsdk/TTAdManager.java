// Stand-in for the Pangle/CSJ ad SDK (not served): init succeeds, every load reports no fill; only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdManager {
    private static final int NO_FILL = 20001;

    TTAdManager() { }

    // Every request answers on the main thread with the no-fill error, as the real SDK does when no ad is served.
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
            }

            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) { noFill(listener); }

            public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) { noFill(listener); }

            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { noFill(listener); }
        };
    }

    private static void noFill(TTAdNative.NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }
}
