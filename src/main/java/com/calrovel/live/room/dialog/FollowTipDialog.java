/*
 * Fills dialog_room_tip with the host's round avatar and name, taken from the LiveModel given to
 * setData. A follow button calls the optional listener and then dismisses.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/** Asks the viewer to follow the room's anchor; following goes to the listener and closes the tip. */
public class FollowTipDialog extends BaseDialogFragment {
    public interface OnFollowListener {
        void onFollow();
    }

    private LiveModel liveModel;
    private OnFollowListener listener;

    public void setData(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_room_tip;
    }

    @Override
    public void init() {
        // setData must be called before init, because liveModel and its host are read without null
        // checks.
        View v = requireView();
        ImageView avatar = v.findViewById(R.id.ivTipImage);
        avatar.setVisibility(View.VISIBLE);
        GlideHelper.loadCircleHead(avatar, liveModel.getHost().getAvatar());
        ((TextView) v.findViewById(R.id.tvTipTitle)).setText(liveModel.getHost().getUsername());
        ((TextView) v.findViewById(R.id.tvTipMsg)).setText("喜欢主播就关注一下吧，开播第一时间通知你");
        TextView follow = v.findViewById(R.id.btnTipOk);
        follow.setText("关注");
        follow.setOnClickListener(b -> {
            if (listener != null) listener.onFollow();
            // Dismiss runs even when no listener is set, so the button always closes the tip.
            dismiss();
        });
    }
}
