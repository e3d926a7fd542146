/*
 * Fills dialog_room_tip with the anchor's round avatar and name, plus a message joining userName
 * and anchorName. All of these are set through setData before the dialog shows.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/** Tells the viewer the anchor is flirting with them ("撩Ta"); answering with a gift taps the room's gift button. */
public class LiaoTaTipsDialog extends BaseDialogFragment {
    private String anchorName, avatar, userName;
    /**
     * giftView is a view from the room screen, kept so the button can click it.
     */
    private View giftView;

    public void setData(String anchorName, String avatar, String userName, View giftView) {
        this.anchorName = anchorName;
        this.avatar = avatar;
        this.userName = userName;
        this.giftView = giftView;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_room_tip;
    }

    @Override
    public void init() {
        View v = requireView();
        // Java string joining turns a null userName or anchorName into the text "null" in the
        // message.
        ImageView image = v.findViewById(R.id.ivTipImage);
        image.setVisibility(View.VISIBLE);
        GlideHelper.loadCircleHead(image, avatar);
        ((TextView) v.findViewById(R.id.tvTipTitle)).setText(anchorName);
        ((TextView) v.findViewById(R.id.tvTipMsg)).setText(userName + "，" + anchorName + "撩了你一下，送个礼物回应Ta吧");
        TextView gift = v.findViewById(R.id.btnTipOk);
        gift.setText("送礼物");
        gift.setOnClickListener(b -> {
            // The dialog dismisses first, then performClick runs giftView's own click listener as
            // though the user had tapped it. With no giftView, the button only closes the dialog.
            dismiss();
            if (giftView != null) giftView.performClick();
        });
    }
}
