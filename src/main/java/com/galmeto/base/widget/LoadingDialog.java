/*
 * Keeps at most one spinner dialog app-wide: showing a new one first dismisses the current one.
 */
package com.galmeto.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** The one loading spinner shown over an activity. */
public class LoadingDialog {
    private static final LoadingDialog INSTANCE = new LoadingDialog();
    /**
     * The dialog on screen, or null once cancelled.
     */
    private Dialog dialog;

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity) {
        // An absent or finishing activity gets no dialog, and any current dialog is left as it is.
        if (activity == null || activity.isFinishing()) return;
        cancelLoadingDialog();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void cancelLoadingDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
