/*
 * Link-mic panel over a room. onViewerPushLinkMic starts a TXLivePusher to the given URL and
 * reports begin or failure events to the listener. onOtherViewerLinkMic stores an avatar to show.
 * setTime starts an mm:ss counter. The state is kept in fields, and show applies it whenever the
 * view exists, both on view creation and after each change. Closing, or destroying the view, stops
 * the camera preview and the push.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.link.LinkSureMixBean;
import com.galmeto.base.bean.live.LiveModel;
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;

import java.util.Locale;

/**
 * The link-mic panel over the room: the viewer's own camera pushed to the link-mic address (closable), or the
 * avatar of the other viewer on the mic, with the time linked so far.
 */
public class LinkMicFragment extends Fragment {
    public interface OnViewLinkMicListener {
        void onCloseViewerLinkMic(boolean isLocal);

        void onPushFailed();

        void onPushSuccess();
    }

    /**
     * Event 1002 counts as push begun; negative events count as failure; other positive events are
     * ignored.
     */
    private static final int PUSH_EVT_PUSH_BEGIN = 1002;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnViewLinkMicListener listener;
    private TXLivePusher pusher;
    private String avatar;
    /**
     * Stays -1 until setTime runs; the tick is not running before then.
     */
    private int seconds = -1;
    /**
     * Shows the time, then counts on and reposts itself. For example, 75 shows "01:15". Minutes
     * are not capped, so 3600 shows "60:00". The count goes on even without a view.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            View v = getView();
            if (v != null) ((TextView) v.findViewById(R.id.tvLinkMicTime)).setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_link_mic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Stops the push first, then tells the listener the close was local (true).
        view.findViewById(R.id.ivLinkMicClose).setOnClickListener(v -> {
            stopPush();
            if (listener != null) listener.onCloseViewerLinkMic(true);
        });
        // Applies any pusher or avatar that was set before the view existed.
        show();
    }

    public void setOnViewLinkMicListener(OnViewLinkMicListener listener) {
        this.listener = listener;
    }

    /** Pushes the viewer's camera to pushUrl; the listener hears whether the push began. */
    public void onViewerPushLinkMic(LifcycleTXLivePlayer player, LiveModel liveModel, String pushUrl) {
        pusher = new TXLivePusher(requireContext());
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                if (listener == null) return;
                if (event == PUSH_EVT_PUSH_BEGIN) listener.onPushSuccess();
                else if (event < 0) listener.onPushFailed();
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        pusher.startPusher(pushUrl);
        // Starts the camera preview now if the view exists; otherwise onViewCreated's show does
        // it.
        show();
    }

    /** The anchor joined this viewer's stream into the room's: the link-mic time starts. */
    public void onViewerPlayLinkMic(LinkSureMixBean bean) {
        setTime(0);
    }

    /** Another viewer is on the mic: shows their avatar. */
    public void onOtherViewerLinkMic(LinkSureMixBean bean) {
        // Kept in a field so a recreated view reloads the avatar.
        avatar = bean.getMsg().getAvatar();
        show();
    }

    /** Counts the link-mic time on from the given seconds. */
    public void setTime(int time) {
        seconds = time;
        // Removing the pending tick first keeps a single chain. setTime(0) shows "00:00" at once,
        // then "00:01" a second later.
        handler.removeCallbacks(tick);
        tick.run();
    }

    private void show() {
        View v = getView();
        if (v == null) return;
        // The close button shows only while this viewer is pushing.
        v.findViewById(R.id.ivLinkMicClose).setVisibility(pusher != null ? View.VISIBLE : View.GONE);
        if (pusher != null) pusher.startCameraPreview(v.findViewById(R.id.linkMicVideo));
        if (avatar != null) GlideHelper.loadCircleHead((ImageView) v.findViewById(R.id.ivLinkMicAvatar), avatar);
    }

    private void stopPush() {
        if (pusher == null) return;
        pusher.stopCameraPreview(true);
        pusher.stopPusher();
        // Cleared so a second stopPush does nothing and a later show hides the close button.
        pusher = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both the timer and any push when the view goes.
        handler.removeCallbacks(tick);
        stopPush();
    }
}
