/*
 * Inflates the top-bar layout into itself and fills it from the LiveModel's host: the name, a
 * round avatar and the follow button's state. Later changes come through setFollowed and
 * setOnLineNum, and one shared click listener serves both the follow and the report controls.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;

/** The room's top bar: the anchor, the audience count, follow (for a viewer) and report. */
public class LiveRoomTopView extends LinearLayout implements LifecycleObserver {
    private final TextView btnFollow;

    public LiveRoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true makes this LinearLayout the parent, so the findViewById calls find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_live_room_top, this, true);
        btnFollow = findViewById(R.id.btnFollow);
    }

    public void initData(boolean isLiver, LiveModel liveModel, boolean followed) {
        ((TextView) findViewById(R.id.tvAnchorName)).setText(liveModel.getHost().getUsername());
        GlideHelper.loadCircleHead((ImageView) findViewById(R.id.ivAnchorAvatar), liveModel.getHost().getAvatar());
        // An anchor (isLiver) never sees the follow button.
        btnFollow.setVisibility(isLiver ? GONE : VISIBLE);
        setFollowed(followed);
    }

    public void setFollowed(boolean followed) {
        btnFollow.setText(followed ? "已关注" : "关注");
        // Once the user follows, the button is disabled, so this bar offers no way to unfollow.
        btnFollow.setEnabled(!followed);
    }

    public void setOnLineNum(int num) {
        ((TextView) findViewById(R.id.tvOnLineNum)).setText(num + "人");
    }

    /** Follow and report clicks go to listener. */
    public void setOnTopClickListener(View.OnClickListener listener) {
        // Both views share one listener, which has to tell them apart by the view it receives.
        btnFollow.setOnClickListener(listener);
        findViewById(R.id.tvReport).setOnClickListener(listener);
    }
}
