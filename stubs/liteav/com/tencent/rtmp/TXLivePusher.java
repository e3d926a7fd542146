// Stand-in for Tencent LiteAV's pusher (com.tencent.rtmp, not served): records each address it pushes to and
// reports push-begin to its listener on the main thread; takes no camera or microphone.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePusher {
    /** Every address pushed to, oldest first. */
    public static final List<String> pushed = new ArrayList<>();
    private static final int PUSH_EVT_PUSH_BEGIN = 1002;

    private ITXLivePushListener listener;
    private String url;

    public TXLivePusher(Context context) { }

    public void setPushListener(ITXLivePushListener listener) { this.listener = listener; }

    public void startCameraPreview(TXCloudVideoView view) { }

    public void stopCameraPreview(boolean clearLastFrame) { }

    public int startPusher(String pushUrl) {
        url = pushUrl;
        pushed.add(pushUrl);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pushUrl.equals(url) && listener != null) listener.onPushEvent(PUSH_EVT_PUSH_BEGIN, new Bundle());
        });
        return 0;
    }

    public void stopPusher() { url = null; }

    public boolean isPushing() { return url != null; }
}
