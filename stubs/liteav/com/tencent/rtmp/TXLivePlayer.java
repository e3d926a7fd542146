// Stand-in for Tencent LiteAV's live player (com.tencent.rtmp, not served): records each address it plays and
// reports connect, first frame and play-begin to its listener on the main thread; shows no video.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    /** Every address started, oldest first. */
    public static final List<String> played = new ArrayList<>();
    private static final int[] BEGIN_EVENTS = {2001, 2002, 2003, 2004};

    private ITXLivePlayListener listener;
    private String url;
    public TXLivePlayConfig config;
    public boolean hardwareDecode;

    public TXLivePlayer(Context context) { }

    public void setPlayerView(TXCloudVideoView view) { }

    public void setPlayListener(ITXLivePlayListener listener) { this.listener = listener; }

    public void setConfig(TXLivePlayConfig config) { this.config = config; }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public int startPlay(String playUrl, int playType) {
        url = playUrl;
        played.add(playUrl);
        for (int event : BEGIN_EVENTS)
            new Handler(Looper.getMainLooper()).post(() -> {
                if (playUrl.equals(url) && listener != null) listener.onPlayEvent(event, new Bundle());
            });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        return 0;
    }

    public boolean isPlaying() { return url != null; }
}
