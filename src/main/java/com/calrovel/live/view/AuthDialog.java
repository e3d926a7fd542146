package com.calrovel.live.view;

import android.app.Activity;
import android.content.Context;

import com.galmeto.base.dialog.CommDialog;

/** Asks for real-name authentication: the same dialog as CommDialog, with this class's Callback. */
public class AuthDialog {
    public interface Callback {
        void onOK();

        void onCancel();
    }

    public void AuthDialog(Context context, String title, String msg, boolean cancelable, int colorRes, String ok, String cancel, Callback callback) {
        new CommDialog().show((Activity) context, title, msg, cancelable, colorRes, ok, cancel, new CommDialog.Callback() {
            @Override
            public void onOK() {
                callback.onOK();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
