/*
 * Places the WebView built by BaseWebDialog.init into the layout's container. super.init must run
 * first, because mWebView is created there.
 */
package com.calrovel.live.room.dialog;

import android.widget.LinearLayout;

import com.calrovel.live.R;

/** The first-charge pay page (its webModel's address) in a dialog. */
public class FirstChargePayWebDialog extends BaseWebDialog {
    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_fragment_full_web;
    }

    @Override
    public void init() {
        super.init();
        ((LinearLayout) requireView().findViewById(R.id.layou)).addView(mWebView);
    }
}
