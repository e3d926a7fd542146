/*
 * Shows a centered tip dialog that cannot be cancelled, with a message and a buy button. The
 * button opens the VIP level web page in WebActivity, tagged with the anchor id, notifies the
 * optional OnClickBuyListener and closes the dialog. setAnchorId must be called before init,
 * because init copies mMsg into the text view only once.
 */
package com.calrovel.live.room.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;
import com.calrovel.live.activity.WebActivity;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;

/**
 * 当日打赏提示弹框
 *
 * */
public class TodayRewardTipDialog extends BaseDialogFragment {

    private String mMsg;
    private TextView tvMsg;
    private ImageButton btnBuy;
    private OnClickBuyListener listener;
    private String mAnchorId;

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_today_reward_tip;
    }

    @Override
    public void init() {

        // Back-press and outside taps are both disabled, so inside this class the buy button's
        // dismiss is the only way the dialog closes.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        btnBuy = (ImageButton) getView().findViewById(R.id.btnBuy);
        tvMsg = (TextView) getView().findViewById(R.id.tvMsg);
        tvMsg.setText(mMsg);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebTransportModel webCarMod = new WebTransportModel();
                webCarMod.url = WebUrlConfig.INSTANCE.getVipLevel();
                webCarMod.title = "贵族";
                webCarMod.hideTitle = 1;
                webCarMod.agentId = mAnchorId;
                // An empty URL skips opening the page, but the listener still fires and the dialog
                // still closes.
                if (!webCarMod.url.isEmpty()) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    Bundle bundle = new Bundle();
                    // The model is passed to WebActivity as a Serializable extra under the key
                    // msgBanner.
                    bundle.putSerializable("msgBanner", webCarMod);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }

                if (listener != null) {
                    listener.onBuy();
                }

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Center);
    }

    public interface OnClickBuyListener {
        void onBuy();
    }

    /**
     * Stores both the message and the anchor id; call it before the dialog is shown, because init
     * reads mMsg only once.
     */
    public void setAnchorId(String msg, String anchorId) {
        mAnchorId = anchorId;
        mMsg = msg;
    }

    public void setOnClickBuyListener(OnClickBuyListener listener) {
        this.listener = listener;
    }
}
