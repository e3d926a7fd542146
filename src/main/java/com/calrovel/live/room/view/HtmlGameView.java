/*
 * Shows a game page in a WebView with JavaScript turned on, and calls into the page by evaluating
 * script strings built from the arguments. setGameUrl shows the view and loads the page; the
 * refresh calls and h5GameMethod then call functions that the page defines.
 */
package com.calrovel.live.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A room game's H5 page over the room; the app talks to it through its JavaScript functions. */
public class HtmlGameView extends WebView {
    private String agentId;

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        setWebViewClient(new WebViewClient());
    }

    /** The room the games play for. */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /** Opens the game at url; type is the game (1 sports, 2 treasure hunt, 4 SanGuo, 5 another). */
    public void setGameUrl(String url, int type) {
        setVisibility(VISIBLE);
        loadUrl(url);
    }

    public void refreshUserCoin(String avRoomId) {
        evaluateJavascript("refreshUserCoin('" + avRoomId + "')", null);
    }

    public void refreshAnchorID(String avRoomId) {
        evaluateJavascript("refreshAnchorID('" + avRoomId + "')", null);
    }

    /** Hands the game a message (JSON). */
    public void h5GameMethod(String json) {
        // json is inserted without quotes, so it must be a JavaScript expression, such as an
        // object literal.
        evaluateJavascript("h5GameMethod(" + json + ")", null);
    }
}
