/*
 * Shows a full-height web dialog that cannot be cancelled; init puts the inherited mWebView into
 * its layou container, and dismiss detaches it before calling the inherited dismiss listener.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

public class WebFullFragmentDialog extends BaseWebDialog {

    private LinearLayout layout;

    public WebFullFragmentDialog() {
        // Gravity and the cancelable flag are set in the constructor, before any lifecycle method
        // runs.
        applyGravityStyle(GravityEnum.HeightFullScreen);
        applyCancelable(false);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_full_web;
    }

    @Override
    public void init() {
        super.init();
        layout = (LinearLayout) getView().findViewById(R.id.layou);
        layout.addView(mWebView);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        layout.removeAllViews();

        if (listener != null) {
            listener.webDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
