/*
 * Cover shown while a room's anchor is not live. The layout is inflated and the back button wired
 * in the constructor. setData fills in the host's name and round avatar, and a tap on back reaches
 * the listener only if one is set.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;

/** Covers the room while its anchor is not live: the anchor's avatar and name, and a button to leave. */
public class AnchorNoLiveView extends FrameLayout {
    public interface OnBackLiveListener {
        void onBack();
    }

    private OnBackLiveListener listener;

    /**
     * Only the attribute-set constructor exists, the one layout inflation calls.
     */
    public AnchorNoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anchor_no_live, this, true);
        findViewById(R.id.btnNoLiveBack).setOnClickListener(v -> {
            if (listener != null) listener.onBack();
        });
    }

    /**
     * model.getHost() must be non-null; both fields come from it.
     */
    public void setData(LiveModel model) {
        ((TextView) findViewById(R.id.tvNoLiveName)).setText(model.getHost().getUsername());
        GlideHelper.loadCircleHead((ImageView) findViewById(R.id.ivNoLiveAvatar), model.getHost().getAvatar());
    }

    public void setOnBackLiveListener(OnBackLiveListener listener) {
        this.listener = listener;
    }
}
