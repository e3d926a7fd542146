/*
 * Shows the password layout and reports the chosen button to the listener after closing itself.
 * position and roomId are plain fields set by setPosition before showing, not arguments.
 */
package com.galmeto.base.dialog;

import android.view.View;
import android.widget.EditText;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/**
 * Asks for a locked room's password: confirming hands the room's list position, its id and the typed password
 * to the listener; cancelling tells the listener. Either closes the dialog.
 */
public class DeblockingFragmentDialog extends BaseDialogFragment {
    public interface DeblockingDialogListener {
        void cancelDialog();

        void setCheckoutPass(int position, String roomId, String pwd);
    }

    private DeblockingDialogListener listener;
    private int position;
    private String roomId;

    /**
     * Call this before the user confirms; otherwise the listener gets position 0 and a null
     * roomId.
     */
    public void setPosition(int position, String roomId) {
        this.position = position;
        this.roomId = roomId;
    }

    public void setDeblockingListener(DeblockingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_deblocking;
    }

    @Override
    public void init() {
        View v = requireView();
        EditText password = v.findViewById(R.id.etDeblockPassword);
        v.findViewById(R.id.btnDeblockOk).setOnClickListener(b -> {
            dismiss();
            // An empty field is passed as an empty string. The EditText was captured when init
            // ran, so its text is still read after dismiss().
            if (listener != null) listener.setCheckoutPass(position, roomId, password.getText().toString());
        });
        v.findViewById(R.id.tvDeblockCancel).setOnClickListener(b -> {
            dismiss();
            if (listener != null) listener.cancelDialog();
        });
    }
}
