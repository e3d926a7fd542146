/*
 * Shows a fixed title and the data given to setData, with one button that only dismisses.
 */
package com.calrovel.live.room.dialog;

import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.utils.JsonUtil;

/** Tells the viewer entering a goddess room about its reward (the enter answer's reminddata, shown as text). */
public class GoddessRewardTipDialog extends BaseDialogFragment {
    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_room_tip;
    }

    @Override
    public void init() {
        // A String is shown as it is, and any other object is turned into JSON text by JsonUtil.
        View v = requireView();
        ((TextView) v.findViewById(R.id.tvTipTitle)).setText("心动女神奖励");
        ((TextView) v.findViewById(R.id.tvTipMsg)).setText(data instanceof String ? (String) data : JsonUtil.getInstance().toJson(data));
        TextView ok = v.findViewById(R.id.btnTipOk);
        ok.setText("知道了");
        ok.setOnClickListener(b -> dismiss());
    }
}
