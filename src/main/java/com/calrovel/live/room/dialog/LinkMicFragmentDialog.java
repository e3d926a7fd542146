/*
 * Fills dialog_room_tip with a link-mic request button. A tap disables the button and shows a
 * waiting text before calling the optional listener.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/** Offers the viewer a link-mic with the anchor; asking goes to the listener and the dialog waits for the answer. */
public class LinkMicFragmentDialog extends BaseDialogFragment {
    public interface OnStartLinkMicListener {
        void startLinkMic();
    }

    private OnStartLinkMicListener listener;

    public void setOnStartLinkMicListener(OnStartLinkMicListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_room_tip;
    }

    @Override
    public void init() {
        View v = requireView();
        ((TextView) v.findViewById(R.id.tvTipTitle)).setText("连麦");
        ((TextView) v.findViewById(R.id.tvTipMsg)).setText("申请与主播连麦互动");
        TextView start = v.findViewById(R.id.btnTipOk);
        start.setText("申请连麦");
        start.setOnClickListener(b -> {
            // Disabling the button first blocks repeat taps, so startLinkMic runs at most once per
            // shown view. Nothing here re-enables the button or dismisses the dialog.
            start.setEnabled(false);
            start.setText("等待主播接受…");
            if (listener != null) listener.startLinkMic();
        });
    }
}
