/*
 * Drives the room's transition-related dialogs against a local stub server, with a user signed in
 * for each test. It covers the reward and task tips, the charge dialog and its pay page, and the
 * pulsing icon view. Each test shows a dialog on the activity prepared in setUp and clicks through
 * it, running the looper. It then checks the server's recorded forms and the static ConstantCacha
 * flags. comeBack pauses and resumes the same controller, which is how the dialogs notice that the
 * user has returned from paying.
 */
package com.calrovel.live

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.model.AnchorTaskModel
import com.calrovel.live.outroom.viewmodel.TranceViewModel
import com.calrovel.live.room.dialog.AnchorTaskTipDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.room.dialog.TodayRewardTipDialog
import com.calrovel.live.room.dialog.TranceAddictionView
import com.calrovel.live.room.dialog.TranceChargeDialog
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TranceDialogsTest {
    /**
     * There is one stub server per test instance; setUp resets it so that requests from earlier
     * tests do not count.
     */
    private val server = StubServer.start()
    /**
     * The activity is only built here. setUp signs in first, then sets the theme, then runs setup.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
    private lateinit var activity: AppCompatActivity
    private lateinit var uid: String

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(RuntimeEnvironment.getApplication())
        val login = signIn()
        uid = login.uid
        screen.get().setTheme(R.style.AppTheme)
        activity = screen.setup().get()
    }

    /** The user leaves the screen (to pay) and comes back. */
    private fun comeBack() = screen.pause().resume()

    /**
     * Returns null while the image holds no bitmap, so a wait can poll it until the download has
     * been scaled and set.
     */
    private fun bitmapWidth(view: View) = ((view as ImageView).drawable as? BitmapDrawable)?.bitmap?.width

    @Test
    fun todayRewardTipOpensTheAnchorsVipPage() {
        var bought = false
        val tip = TodayRewardTipDialog()
        tip.setAnchorId("今日打赏已达上限，开通贵族继续打赏", "200001")
        tip.setOnClickBuyListener { bought = true }
        tip.show(activity.supportFragmentManager)
        // show only queues the transaction, so the view exists only after the looper has run.
        waitUntil { tip.view != null }
        assertEquals(listOf("今日打赏已达上限，开通贵族继续打赏"), shownTexts(tip.requireView()))

        tip.requireView().findViewById<View>(R.id.btnBuy).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val page = intent.getSerializableExtra("msgBanner") as WebTransportModel
        assertEquals(listOf("http://127.0.0.1:18086/h5/vip/level", "贵族", "200001"), listOf(page.url, page.title, page.agentId))
        assertTrue(bought)
        waitUntil { !tip.isAdded }
    }

    @Test
    fun anchorTaskTipShowsTheTaskAndDismisses() {
        val tip = AnchorTaskTipDialog()
        tip.setData(Gson().fromJson("""{"task_id":"3","task_num":5}""", AnchorTaskModel::class.java))
        tip.show(activity.supportFragmentManager)
        waitUntil { tip.view != null }
        // Gives posted work up to 500 ms of looper time before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("恭喜完成直播任务3", "奖励5元", "知道了"), shownTexts(tip.requireView()))
        tip.requireView().findViewById<View>(R.id.tvDismiss).performClick()
        waitUntil { !tip.isAdded }
    }

    @Test
    fun tranceChargeSellsTheOfferAndEndsTheTransitionOncePaid() {
        // ConstantCacha is static and shared across tests, so the flag starts from a known value.
        ConstantCacha.isTransition = false
        var bought = 0
        val dialog = TranceChargeDialog()
        dialog.show(activity.supportFragmentManager, "trance")
        // The listener and ids are set after show but before the view exists, because the
        // transaction is still pending at this point.
        dialog.setOnClickBuyListener { bought++ }
        dialog.setDialogAuid(200001)
        dialog.setDialogBury(153)
        waitUntil { dialog.view != null }
        val image = dialog.requireView().findViewById<View>(R.id.image1)
        val buy = dialog.requireView().findViewById<View>(R.id.btnBuy)
        val vm = ViewModelProviders.of(dialog).get(TranceViewModel::class.java)
        // 10x10 images from the server, scaled to 288x409 and 262x45 dp; and the standing: unpaid
        waitUntil { bitmapWidth(image) == 288 && bitmapWidth(buy) == 262 && vm.rechargeLiveData.value != null }
        assertEquals("4", server.lastForm("/live/getFirstRechargeConfig")!!["type"])

        buy.performClick()
        // The pay page is added to the charge dialog's child fragment manager, not to the
        // activity's.
        waitUntil { (dialog.childFragmentManager.fragments.singleOrNull() as? FirstChargePayWebDialog)?.view != null }
        val pay = dialog.childFragmentManager.fragments.single()
        // The pay dialog's root must be a LinearLayout whose first child is the WebView. The URL
        // below carries the auid 200001 and bury 153 set earlier.
        val web = (pay.requireView() as LinearLayout).getChildAt(0) as WebView
        assertEquals("http://127.0.0.1:18086/h5/pay/trance?cid=7&cash=6&auid=200001&bury_type=153", shadowOf(web).lastLoadedUrl)

        var answers = 0
        // LiveData hands its current value to a new observer, so that is count 1. Coming back
        // triggers a second answer, which makes 2.
        vm.rechargeLiveData.observeForever { answers++ }
        comeBack()
        waitUntil { answers == 2 }
        // While unpaid, the charge dialog stays, the pay page closes, both flags stay false and
        // the buy listener is not called.
        assertTrue(dialog.isAdded && !pay.isAdded && !ConstantCacha.isReCharge && !ConstantCacha.isTransition)
        assertEquals(0, bought)

        // After markPaid, the next query made when the user comes back reports the user as paid.
        server.shared.markPaid(uid)
        comeBack()
        waitUntil { !dialog.isAdded }
        assertEquals(1, bought)
        assertTrue(ConstantCacha.isReCharge && !ConstantCacha.isTransition)
        // The finish report can arrive after the dialog has closed, so it gets its own wait.
        waitUntil { server.lastForm("/app/controlTransitionUserFinish")?.get("is_finish") == "1" }
    }

    @Test
    fun tranceIconPulsesWhileTheTransitionIsOnAndOpensTheChargeDialogOnce() {
        // The feature switch is set before setTranceData so that the view requests the anchor
        // list.
        ConstantCacha.smallControlTransitionAnchor = true
        val view = TranceAddictionView(activity)
        activity.setContentView(view)
        // The view is registered as a lifecycle observer so that it reacts when the activity
        // resumes in comeBack.
        activity.lifecycle.addObserver(view)
        view.setTranceData(uid, activity.supportFragmentManager)
        val icon = view.findViewById<View>(R.id.ivTranceImg)
        waitUntil { server.requests().contains("/app/controlTransitionAnchorList") && icon.visibility == View.VISIBLE }
        assertEquals(mapOf("uid" to uid, "app" to "75"), server.lastForm("/app/controlTransitionAnchorList"))
        // Three models come from the stub's list; the pulse is an AnimatorSet with two child
        // animations.
        assertTrue(ConstantCacha.isTransition && ConstantCacha.liveModels.size == 3 && view.animatorSetsuofang.childAnimations.size == 2)

        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A second click, made while the first dialog is still added, must not add another
        // TranceChargeDialog.
        icon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is TranceChargeDialog })

        server.shared.markPaid(uid)
        comeBack()
        // Once paid and back, the icon is gone and the dialog closes; the transition flag is then
        // cleared.
        waitUntil { icon.visibility == View.GONE && !view.tranceChargeDialog.isAdded }
        assertFalse(ConstantCacha.isTransition)
    }
}
