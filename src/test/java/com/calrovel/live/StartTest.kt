/*
 * Exercises the launch path end to end: the manifest's splash activity, its privacy dialogs, the
 * login screen, stored-user sign-in, the ad-switch timing, host-config failure and the permission
 * screen. Each test starts with a signed-out user and a reset StubServer. It reads the server's
 * request log to show which calls happened and in what order. Started screens are not switched to
 * automatically, so next returns the intent the activity tried to start. The login test builds
 * StartActivity from that intent itself.
 */
package com.calrovel.live

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.start.PermissionCheckActivity
import com.calrovel.live.outroom.start.StartActivity
import com.calrovel.live.utils.SharedPreferencesTool
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.quararen.ut.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StartArea
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun signOut() {
        server.reset()
        UserInfoManager.updateLoginModel(null)
        UserInfoManager.updateUserInfo(null)
        ConstantCacha.isReChargeGuide = false // the splash takes it from the server; the list tests start without it
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    private fun launch(): FragmentActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Waits (letting the splash's 1 s pass) for the activity to open the next screen; its intent. */
    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        // Each poll advances the main looper by 200 ms, so 8 s covers the splash delay several
        // times over. nextStartedActivity removes the intent it returns, so a later call sees only
        // later starts.
        waitUntil(8000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        return started!!
    }

    private fun dialog(activity: FragmentActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun storeUser(uid: String) {
        UserInfoManager.updateLoginModel(LoginModel().apply { this.uid = uid; token = "old" })
        UserInfoManager.updateUserInfo(UserInfoModel().apply { this.uid = uid.toInt() })
        // Marking the privacy notice as read is what lets a stored user launch without the
        // agreement dialog, as storedUserSignsInAgainWithoutDialog asserts.
        SharedPreferencesTool.putValue(app, "cleannet", "cleannetread", true)
    }

    @Test
    fun firstLaunchAsksPrivacyThenFetchesConfigAndOpensLogin() {
        // The loop runs twice. The first pass accepts at once; the second refuses and then accepts
        // in the follow-up dialog. Both paths must end in the same state.
        for (refuseFirst in listOf(false, true)) {
            signOut()
            // Clearing the flag makes the splash show the agreement dialog.
            SharedPreferencesTool.putValue(app, "cleannet", "cleannetread", false)
            val splash = launch()
            waitUntil { dialog(splash, "permissionTipDialog")?.dialog?.isShowing == true }
            val first = dialog(splash, "permissionTipDialog")!!.requireView()
            assertEquals("用户协议与隐私政策", first.findViewById<TextView>(R.id.tvTipTitle).text)
            // No request may go out before the user accepts.
            assertTrue(server.requests().isEmpty())
            if (refuseFirst) {
                first.findViewById<View>(R.id.tvTipCancel).performClick()
                waitUntil { dialog(splash, "permissionTipAgainDialog")?.dialog?.isShowing == true }
                dialog(splash, "permissionTipAgainDialog")!!.requireView().findViewById<View>(R.id.btnTipOk).performClick()
            } else {
                first.findViewById<View>(R.id.btnTipOk).performClick()
            }
            assertEquals(StartActivity::class.java.name, next(splash).component!!.className)
            assertTrue(SharedPreferencesTool.getBooleanValue(app, "cleannet", "cleannetread", false))
            assertTrue(server.requests().containsAll(listOf("/live/getHostConfig", "/live/switchs")))
            // With no stored user, the splash goes to the login screen without trying autoLogin.
            assertFalse(server.requests().contains("/live/autoLogin"))
        }
    }

    @Test
    fun loginScreenRefusesEmptyFieldsAndSignsInByCode() {
        SharedPreferencesTool.putValue(app, "cleannet", "cleannetread", true)
        val splash = launch()
        val opened = next(splash)
        assertEquals(StartActivity::class.java.name, opened.component!!.className)
        val login = Robolectric.buildActivity(StartActivity::class.java, opened).setup().get()
        // tvTourist turning visible is taken as the sign that the login screen has finished
        // setting up.
        waitUntil { login.findViewById<View>(R.id.tvTourist).visibility == View.VISIBLE }
        val phone = login.findViewById<EditText>(R.id.etPhone)
        val code = login.findViewById<EditText>(R.id.etCode)
        // The checks go in order: an empty phone first, then a phone with an empty code, each
        // answered by its own toast.
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        phone.setText("13911112222")
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        login.findViewById<View>(R.id.tvSendCode).performClick()
        waitUntil { server.smsSent().any { it.phone == "13911112222" } }
        // The code is read from the server's record of sent messages, so the test needs no fixed
        // value.
        code.setText(server.smsSent().last().code)
        login.findViewById<View>(R.id.btnLogin).performClick()
        assertEquals(TabMenuActivity::class.java.name, next(login).component!!.className)
        val user = server.userByPhone("13911112222")
        // The stored uid and token must be the server's for this phone number, not values left
        // from earlier.
        assertEquals(listOf(user.uid, user.token), UserInfoManager.loginInfo!!.let { listOf(it.uid, it.token) })
        assertTrue(login.isFinishing)
    }

    @Test
    fun storedUserSignsInAgainWithoutDialog() {
        storeUser("100001")
        val splash = launch()
        assertEquals(TabMenuActivity::class.java.name, next(splash).component!!.className)
        assertNull(dialog(splash, "permissionTipDialog"))
        assertTrue(server.requests().contains("/live/autoLogin"))
        assertEquals(server.userByUid("100001").token, UserInfoManager.getToken())
    }

    @Test
    fun withTheServersAdSwitchOnTheSplashWaitsForTheLogin() {
        storeUser("100001")
        // The first launch saves the server's ad switch to preferences. The wait makes sure it is
        // saved before the second launch reads it.
        next(launch()) // this start keeps the server's ad switch (on) for the next one
        waitUntil { SpUtil.get(SPConstant.Config.spName).readBoolean("spIsShowAdv", false) }
        // Holding the server's lock stops it answering while two seconds of looper time pass, so
        // the splash's own delay ends before any login reply. The splash must still reach
        // TabMenuActivity once the lock is released.
        val splash = synchronized(server) { // the server answers nothing yet: no ad, and its second passes before the login
            launch().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }
        }
        assertEquals(TabMenuActivity::class.java.name, next(splash).component!!.className)
    }

    @Test
    fun failingHostConfigFallsBackToSpiderThenAutoLogin() {
        storeUser("100001")
        server.area(StartArea::class.java).hostConfigDown = true
        val splash = launch()
        assertEquals(TabMenuActivity::class.java.name, next(splash).component!!.className)
        // The exact list shows that after the failed host config nothing else, not even the
        // switches request, is sent before autoLogin.
        assertEquals(listOf("/live/getHostConfig", "/live/autoLogin"), server.requests())
        assertEquals(server.userByUid("100001").token, UserInfoManager.getToken())
    }

    @Test
    fun permissionScreenShowsEachStateAndOpensItsPage() {
        // Only the camera is granted, so the camera label must differ from the microphone and
        // album labels.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(PermissionCheckActivity::class.java).setup().get()
        assertTrue("隐私权限设置" in shownTexts(screen.window.decorView))
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("已开启", "未开启", "未开启"), listOf(R.id.tvOpenCamera, R.id.tvOpenMic, R.id.tvOpenAlbum).map(::text))
        // Each info row opens WebActivity. Its page URL plus the tune=official query travels
        // inside a WebTransportModel under the msgBanner extra.
        for ((row, url) in listOf(R.id.tvCamera to WebUrlConfig.privacyscCamera, R.id.tvMic to WebUrlConfig.privacyscMai,
                R.id.tvAlbum to WebUrlConfig.privacyscPhoto, R.id.tvLocation to WebUrlConfig.privacyscSite)) {
            screen.findViewById<View>(row).performClick()
            val page = shadowOf(screen).nextStartedActivity
            assertEquals(WebActivity::class.java.name, page.component!!.className)
            assertEquals("$url?tune=official", (page.getSerializableExtra("msgBanner") as WebTransportModel).url)
        }
        // Tapping a state that is not granted opens the system app-details settings for this
        // package.
        screen.findViewById<View>(R.id.tvOpenMic).performClick()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.calrovel.live", settings.dataString)
    }
}
