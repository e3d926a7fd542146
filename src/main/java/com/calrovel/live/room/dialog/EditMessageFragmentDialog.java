/*
 * Provides a bottom-aligned input dialog. The send button trims the typed text and ignores it if
 * empty; otherwise it clears the field, hands the text to the listener and dismisses.
 */
package com.calrovel.live.room.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

/** The room's chat input: a typed message goes to the listener and the input closes. */
public class EditMessageFragmentDialog extends BaseDialogFragment {
    public interface OnSendListener {
        void onSend(String text);
    }

    private OnSendListener listener;

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_edit_message;
    }

    @Override
    public void init() {
        applyGravityStyle(GravityEnum.Bottom);
        EditText input = requireView().findViewById(R.id.etMessage);
        requireView().findViewById(R.id.tvSend).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Input made only of whitespace trims to empty and is ignored, leaving the dialog
            // open.
            if (TextUtils.isEmpty(text)) return;
            input.setText("");
            // The listener is called without a null check, so setOnSendListener must be called
            // before a message can be sent.
            listener.onSend(text);
            dismiss();
        });
    }

    /** Drops a message still being typed. */
    public void reSetWhisper() {
        View v = getView();
        // getView is null before the view is created or after it is destroyed, and then there is
        // nothing to clear.
        if (v != null) ((EditText) v.findViewById(R.id.etMessage)).setText("");
    }
}
