/*
 * Gives web dialogs a WebView that init creates with JavaScript enabled, loading the webModel's
 * url if one was set beforehand.
 */
package com.calrovel.live.room.dialog;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;

/** A dialog that shows the page of its webModel in mWebView; subclasses place mWebView in their layout. */
public abstract class BaseWebDialog extends BaseDialogFragment {
    protected WebView mWebView;
    protected WebBottomFragmentDialog.OnWebDisMissListener listener;
    private WebTransportModel webModel;

    public WebTransportModel getWebModel() {
        return webModel;
    }

    public void setWebModel(WebTransportModel webModel) {
        this.webModel = webModel;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        mWebView = new WebView(requireContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        // setWebModel must be called before init, because the url is read only here; a null model
        // or url leaves the page blank.
        if (webModel != null && webModel.url != null) mWebView.loadUrl(webModel.url);
    }
}
