/*
 * Shows the title of a WebTransportModel taken from the intent and loads its url in a WebView with
 * JavaScript turned on.
 */
package com.calrovel.live.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R
import com.galmeto.base.bean.WebTransportModel

/** Shows the page and title of the WebTransportModel it is handed under "msgBanner". */
class WebActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // The as? cast gives null when the extra is missing or of another type, which leaves the
        // page blank and untitled.
        val model = intent.getSerializableExtra("msgBanner") as? WebTransportModel
        findViewById<TextView>(R.id.tvWebTitle).text = model?.title
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.webViewClient = WebViewClient()
        model?.url?.let { webView.loadUrl(it) }
    }
}
