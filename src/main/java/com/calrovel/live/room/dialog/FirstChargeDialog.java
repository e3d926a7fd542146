/*
 * Fills the shared dialog_room_tip layout with the offer's title, text and two buttons, each wired
 * to the optional listener.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/** The first-charge offer: buying goes to the listener's onBuy; declining calls cancel and closes. */
public class FirstChargeDialog extends BaseDialogFragment {
    public interface OnClickBuyListener {
        void onBuy();

        void cancel();
    }

    private OnClickBuyListener listener;

    public void setOnClickBuyListener(OnClickBuyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_room_tip;
    }

    @Override
    public void init() {
        // Every view comes from the shared tip layout, so init needs the fragment's view to exist.
        View v = requireView();
        ((TextView) v.findViewById(R.id.tvTipTitle)).setText("首充福利");
        ((TextView) v.findViewById(R.id.tvTipMsg)).setText("首次充值任意金额，即送超值礼包");
        TextView buy = v.findViewById(R.id.btnTipOk);
        buy.setText("立即充值");
        buy.setOnClickListener(b -> {
            // The buy button does not dismiss here, so the dialog stays open after onBuy.
            if (listener != null) listener.onBuy();
        });
        TextView cancel = v.findViewById(R.id.tvTipCancel);
        cancel.setText("暂不需要");
        // The cancel button is shown explicitly, and it closes the dialog even when no listener is
        // set.
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(b -> {
            if (listener != null) listener.cancel();
            dismiss();
        });
    }
}
