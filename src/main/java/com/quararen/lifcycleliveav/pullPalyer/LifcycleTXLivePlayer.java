/*
 * Wraps the SDK's live player in a FrameLayout whose only child is the video surface. The player
 * is made lazily by initPlayer, which both startPlay and setTXLivePlayConfig call, so either may
 * come first; destroy nulls it, so a later initPlayer makes a new one. The SDK listener reads the
 * controller field at event time, so swapping controllers redirects later events. A new
 * setPlayAutoAdjust only takes effect at the next setTXLivePlayConfig.
 */
package com.quararen.lifcycleliveav.pullPalyer;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quararen.lifcycleliveav.em.PlayAutoAdjust;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A view playing one live stream with Tencent's player: initPlayer() readies it, startPlay(url) plays, stopPlay(clear) stops,
 * destroy() releases it; events go to the attached controller. Playback stops when the view leaves the window.
 */
public class LifcycleTXLivePlayer extends FrameLayout implements ILivePlayer {
    private final TXCloudVideoView videoView;
    private TXLivePlayer player;
    private IPullPlayController controller;
    /**
     * Defaults to the single preset, so setTXLivePlayConfig works without setPlayAutoAdjust.
     */
    private PlayAutoAdjust playAutoAdjust = PlayAutoAdjust.QuicknessMODEL;

    public LifcycleTXLivePlayer(Context context) {
        this(context, null);
    }

    public LifcycleTXLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        // The surface fills this view; the player draws into it once initPlayer binds it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Readies the player on this view. */
    public void initPlayer() {
        // A second call keeps the existing player and its listener.
        if (player != null) return;
        player = new TXLivePlayer(getContext());
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Events that arrive before any controller is set are dropped.
                if (controller != null) controller.onPlayEvent(event, param);
            }

            @Override
            public void onNetStatus(Bundle status) {
                if (controller != null) controller.onNetStatus(status);
            }
        });
    }

    /** Plays url, stopping what played before. */
    public void startPlay(String url) {
        initPlayer();
        // Stops the previous stream without blanking it, so its last frame stays until the new
        // stream draws.
        player.stopPlay(false);
        // The prefix picks the play type: a url starting with rtmp plays as RTMP, and any other,
        // such as http, plays as FLV; a null url throws here.
        player.startPlay(url, url.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    /** Stops playing; clearLastFrame blanks the view. */
    public void stopPlay(boolean clearLastFrame) {
        if (player != null) player.stopPlay(clearLastFrame);
    }

    public void setPlayController(IPullPlayController controller) {
        this.controller = controller;
        // Hands the player to the controller at once; a null controller throws here.
        controller.attachPlayer(this);
    }

    public void setPlayAutoAdjust(PlayAutoAdjust playAutoAdjust) {
        this.playAutoAdjust = playAutoAdjust;
    }

    /** Applies the cache mode of setPlayAutoAdjust, with or without hardware decoding. */
    public void setTXLivePlayConfig(boolean hardwareDecode) {
        initPlayer();
        // A fresh config on every call, so this replaces the whole config rather than changing
        // only these fields.
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(playAutoAdjust.minCache);
        config.setMaxAutoAdjustCacheTime(playAutoAdjust.maxCache);
        player.setConfig(config);
        player.enableHardwareDecode(hardwareDecode);
    }

    public void destroy() {
        if (player == null) return;
        player.stopPlay(true);
        // Releases the surface; player is then nulled, so stopPlay becomes a no-op and initPlayer
        // builds anew.
        videoView.onDestroy();
        player = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Blanks the view when it leaves the window; the player object survives, so on reattach
        // startPlay alone resumes.
        stopPlay(true);
    }
}
