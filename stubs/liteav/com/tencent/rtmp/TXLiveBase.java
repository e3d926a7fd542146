// Stand-in for Tencent LiteAV (com.tencent.rtmp, a device/renderer SDK): no licence server here, so every licence is refused (-1).
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();
    private static TXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return instance;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public void setLicence(Context context, String url, String key) {
        if (listener != null) listener.onLicenceLoaded(-1, "no licence server");
    }
}
