package com.calrovel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrovel.live.R;

/** A title, a message, OK and (unless hidden) cancel; each button closes the dialog and tells the listener. */
public class CustomDialog extends Dialog {
    public interface OnCustomClickListener {
        void onClickCancel();

        void onClickOK();
    }

    private OnCustomClickListener listener;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_room_tip);
        TextView ok = findViewById(R.id.btnTipOk);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClickOK();
        });
        TextView cancel = findViewById(R.id.tvTipCancel);
        cancel.setText("取消");
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClickCancel();
        });
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tvTipTitle)).setText(title);
    }

    public void setMsg(String msg) {
        ((TextView) findViewById(R.id.tvTipMsg)).setText(msg);
    }

    public void hideCancelButton() {
        findViewById(R.id.tvTipCancel).setVisibility(View.GONE);
    }

    public void setListener(OnCustomClickListener listener) {
        this.listener = listener;
    }
}
