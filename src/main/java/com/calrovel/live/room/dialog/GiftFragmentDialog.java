/*
 * Shows the gifts as one TextView row per GiftModel inside llGifts, rebuilt by init. setGifts
 * replaces the list and rebuilds it at once when the view exists; otherwise the next init uses the
 * new list.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.bean.GiftListModel;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import java.util.ArrayList;
import java.util.List;

/** The gift panel: the gifts bought with coins; a tap sends one through the listener. */
public class GiftFragmentDialog extends BaseDialogFragment {
    public interface OnSendGiftListener {
        void onSendGift(GiftModel gift);
    }

    private List<GiftModel> gifts = new ArrayList<>();
    private OnSendGiftListener listener;

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.listener = listener;
    }

    public void setGifts(List<GiftModel> gifts) {
        this.gifts = gifts;
        // Calling init again also re-applies the bottom gravity before rebuilding the rows.
        if (getView() != null) init();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    public void init() {
        applyGravityStyle(GravityEnum.Bottom);
        LinearLayout list = requireView().findViewById(R.id.llGifts);
        // Old rows are removed first, so repeated init calls do not duplicate gifts.
        list.removeAllViews();
        for (GiftModel gift : gifts) {
            TextView item = (TextView) View.inflate(getContext(), R.layout.item_gift, null);
            // Each row shows the name, two spaces, the price and the coin unit; for example, a
            // gift priced 10 shows its name followed by 10金币.
            item.setText(gift.name + "  " + gift.price + "金币");
            // The listener is called without a null check, so setOnSendGiftListener must be called
            // before any row is tapped.
            item.setOnClickListener(v -> listener.onSendGift(gift));
            list.addView(item);
        }
    }
}
