/*
 * Shows a bottom-anchored web dialog that cannot be cancelled; the caller picks its layout. init
 * places the inherited mWebView into the layou container, and dismiss removes it again before
 * telling the optional OnWebDisMissListener.
 */
package com.calrovel.live.room.dialog;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.calrovel.live.R;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;

import org.jetbrains.annotations.NotNull;

public class WebBottomFragmentDialog extends BaseWebDialog {
    /**
     * Must be set through setLayout before the view is inflated; 0 is not a resource id.
     */
    private int mLayoutId;

    @Override
    public int getViewLayoutId() {
        return mLayoutId;
    }

    private LinearLayout layout;
    private OnWebDisMissListener listener;
    private LinearLayout llRoot;
    private int isBackgroundGone = 0;

    @Override
    public void init() {
        super.init();
        layout = (LinearLayout) getView().findViewById(R.id.layou);
        llRoot = (LinearLayout) getView().findViewById(R.id.llRoot);
        layout.addView(mWebView);
        if (isBackgroundGone == 1) {
            // Resource 0 removes llRoot's background; only setIsBackgroundGone enables this, and
            // it counts only if called before init.
            llRoot.setBackgroundResource(0);
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches mWebView from this container; adding a view that still has a parent throws.
        layout.removeAllViews();
        if (listener != null) {
            listener.webDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyGravityStyle(GravityEnum.Bottom);
        applyCancelable(false);
    }

    public void setLayout(int layoutId) {
        this.mLayoutId = layoutId;
    }


    public void setOnWebFragmentDisMissListener(OnWebDisMissListener listener) {
        this.listener = listener;
    }

    public interface OnWebDisMissListener {
        void webDismiss();
    }

    public void setIsBackgroundGone() {
        isBackgroundGone = 1;
    }
}
