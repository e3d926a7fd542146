/*
 * Robolectric tests that WebPageInject shows the page fixture: the dialogs from
 * getWebBottomFragmentDialog and getWebFullFragmentDialog must load its URL into the WebView
 * inside their layou container, and jumpWebActivity must start WebActivity, which shows its title
 * and loads its URL.
 */
package com.calrovel.live

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.utils.WebPageInject
import com.galmeto.base.bean.WebTransportModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val page = WebTransportModel().apply { url = "http://127.0.0.1:18086/h5/game.html"; title = "游戏" }

    /**
     * Expects a LinearLayout with the WebView as child 0, or the cast throws ClassCastException;
     * lastLoadedUrl is the last URL Robolectric saw passed to loadUrl.
     */
    private fun loadedIn(view: android.view.View?) = shadowOf((view as LinearLayout).getChildAt(0) as WebView).lastLoadedUrl

    @Test
    fun webDialogsShowTheGivenPage() {
        val activity = host(Fragment())
        val bottom = WebPageInject.getWebBottomFragmentDialog(page)
        bottom.show(activity.supportFragmentManager)
        // show commits its fragment transaction asynchronously, so the view stays null until that
        // transaction has run.
        waitUntil { bottom.view != null }
        assertEquals(page.url, loadedIn(bottom.requireView().findViewById(R.id.layou)))
        bottom.dismiss()

        val full = WebPageInject.getWebFullFragmentDialog(page)
        full.show(activity.supportFragmentManager)
        waitUntil { full.view != null }
        assertEquals(page.url, loadedIn(full.requireView().findViewById(R.id.layou)))
    }

    @Test
    fun jumpOpensWebActivityWithThePage() {
        val activity = host(Fragment())
        WebPageInject.jumpWebActivity(activity, page)
        // Robolectric only records the started intent and launches nothing, so WebActivity is
        // built from that intent below.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("游戏", web.findViewById<TextView>(R.id.tvWebTitle).text.toString())
        assertEquals(page.url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
