/*
 * Drives the share dialog and the end-of-live page against StubServer, then checks what reached
 * the server and IcedShare's record of shares. setUp signs in and loads the host config first,
 * because AppConfig.shareRoom, the start of every shared link, comes from that config. The dialog
 * test runs one show, click and dismiss cycle per platform row. It relies on the server's share
 * counter growing by one on each pass. The page test checks the figures and the QR request, then
 * the WeChat share and the confirm button.
 */
package com.calrovel.live

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.EndLiveFragment
import com.calrovel.live.room.dialog.ShareFragmentDialog
import com.galmeto.base.bean.EndLiveModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.service.StartReposity
import com.google.gson.Gson
import com.quararen.lib_multi_share.IcedShare
import com.quararen.lib_multi_share.PlatformType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.RoomArea
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ShareEndLiveTest {
    private val server = StubServer.start()

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(RuntimeEnvironment.getApplication())
        signIn()
        // The config arrives asynchronously, and only constructing AppConfig from its data fills
        // the static settings read later, hence the wait on shareRoom.
        StartReposity().getHostConfig(EnvironmentConfig.HOST_CONFIG).subscribe { AppConfig(it.data) }
        waitUntil { AppConfig.shareRoom != null }
        ShadowToast.reset()
    }

    @Test
    fun eachPlatformRowTellsTheServerThenSharesTheRoom() {
        val room = Gson().fromJson(server.shared.rooms["300001"].toString(), LiveModel::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rows = listOf(Triple(R.id.shareQq, PlatformType.QQ, "Live"), Triple(R.id.shareQzone, PlatformType.QZONE, "Live"),
            Triple(R.id.shareWeiChat, PlatformType.WEIXIN, "小美(200001)"), Triple(R.id.shareMemory, PlatformType.WEIXIN_MONMENT, "小美(200001)"))
        // Row i sends type i + 1, so the QQ row posts 1 and the last row posts 4. The server is
        // reset only in setUp, so its share count for host 200001 climbs to the same number.
        rows.forEachIndexed { i, (row, platform, title) ->
            val dialog = ShareFragmentDialog().apply { setData(room) }
            dialog.show(activity.supportFragmentManager, "share")
            // Showing commits a fragment transaction, so the view exists only after the main
            // thread has run it.
            waitUntil { dialog.view != null }
            ShadowToast.reset()
            val before = IcedShare.shared.size
            dialog.requireView().findViewById<View>(row).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "分享成功" && !dialog.isAdded }
            assertEquals("${i + 1}", server.lastForm("/live/sharecallback")["type"])
            assertEquals(i + 1, server.area(RoomArea::class.java).shares["200001"])
            assertEquals(before + 1, IcedShare.shared.size)
            val shared = IcedShare.shared.last()
            // The QQ and Qzone rows carry a fixed title, while the WeChat rows use the host's name
            // and uid. Every link is shareRoom followed by the host uid.
            assertEquals(listOf(platform, title, AppConfig.shareRoom + "200001"), listOf(shared.platform, shared.title, shared.targetUrl))
            assertTrue(App.listShare.map { it.replace("%s", "小美") }.contains(shared.summary))
        }
    }

    @Test
    fun endLivePageShowsTheFiguresAndQrAndSharesToWeChat() {
        // todayTimeSpan is in seconds: 3725 = 1 h 2 min 5 s, shown as 01:02:05. 12600 is shown in
        // units of ten thousand rounded to one decimal, so 1.26 becomes 1.3.
        val model = Gson().fromJson("""{"record":{"cover":"/static/cover/300001.png","host":{"username":"小美"}},
            "todayTimeSpan":"3725","todayBalanceNum":12600,"todayGain":800,"todayEstimateNum":99}""", EndLiveModel::class.java)
        val page = EndLiveFragment().apply { arguments = Bundle().apply { putSerializable("liveModel", model) } }
        val activity = host(page)
        val view = page.requireView()
        val figures = listOf("小美", "直播时长  01:02:05", "1.3万", "800", "99")
        assertEquals(figures + "确定", shownTexts(view))
        // The ids ending in 2 hold a second copy of the same figures.
        val card = listOf(R.id.str2, R.id.tvLiveTime2, R.id.tvBalanceNum2, R.id.tvDiamondNum2, R.id.tvPredictNum2)
        assertEquals(figures, card.map { view.findViewById<TextView>(it).text.toString() })
        waitUntil { server.requests().contains("/static/qrcode/100001.png") }

        view.findViewById<View>(com.dayu.live.app.R.id.btnWeChat).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "分享成功" }
        val shared = IcedShare.shared.last()
        assertEquals(PlatformType.WEIXIN, shared.platform)
        // The shared image is as wide as share_view, so the picture is rendered from that view.
        assertEquals(view.findViewById<View>(R.id.share_view).width, shared.image.width)
        view.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(activity.isFinishing)
    }
}
