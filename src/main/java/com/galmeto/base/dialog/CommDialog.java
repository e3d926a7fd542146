/*
 * Builds an AlertDialog from the arguments and routes its buttons to whichever listener kind was
 * passed. OK calls onOK or onCommitListener, while the cancel button, back or an outside touch
 * call onCancel or onCancleListener. The last shown dialog is kept so cancelDialog can close it.
 */
package com.galmeto.base.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.galmeto.base.bean.common.CommonParseModel;

/** Shows a message dialog: title (if any), message, OK in colour colorRes, and a cancel button when cancel is not empty. */
public class CommDialog {
    /** Either listener kind: Callback or DialogClickListener. */
    public interface Listener {
    }

    public interface Callback extends Listener {
        void onOK();

        void onCancel();
    }

    public interface DialogClickListener extends Listener {
        /**
         * This class always passes null here, so implementations get no data from it.
         */
        void onCommitListener(CommonParseModel<Object> data);

        void onCancleListener();
    }

    private AlertDialog dialog;

    public void show(Activity activity, String title, String msg, boolean cancelable, int colorRes, String ok, String cancel, Listener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(ok, (d, w) -> {
                    // A null listener, or one of neither kind, fails both checks, so the click
                    // only closes the dialog.
                    if (listener instanceof Callback) ((Callback) listener).onOK();
                    else if (listener instanceof DialogClickListener) ((DialogClickListener) listener).onCommitListener(null);
                })
                .setOnCancelListener(d -> cancelled(listener));
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(cancel)) builder.setNegativeButton(cancel, (d, w) -> cancelled(listener));
        dialog = builder.show();
        // getButton returns the button only once the dialog is shown, so the colour is set after
        // builder.show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    /** The message (none when null) with OK only. */
    public void show(Activity activity, String msg, int colorRes, Listener listener) {
        // No title, cancelable, OK label 确认, and an empty cancel text so no negative button is
        // added.
        show(activity, null, msg, true, colorRes, "确认", "", listener);
    }

    public void cancelDialog() {
        if (dialog != null) dialog.dismiss();
    }

    private static void cancelled(Listener listener) {
        if (listener instanceof Callback) ((Callback) listener).onCancel();
        else if (listener instanceof DialogClickListener) ((DialogClickListener) listener).onCancleListener();
    }
}
