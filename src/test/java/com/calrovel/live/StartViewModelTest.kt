/*
 * Tests StartViewModel directly against StubServer. It watches the LiveData, the ConstantCacha
 * flags and the preference store that SpUtil opens for SPConstant.Config.spName. setUp resets the
 * server, re-reads the environment and stored user, and forces every watched flag to false. A flag
 * found true afterwards was therefore set by the call under test.
 */
package com.calrovel.live

import com.calrovel.live.application.AppConfig
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.quararen.ut.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StartArea
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StartViewModelTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * prefs is a getter, so every access fetches the store afresh instead of keeping one taken
     * before setUp.
     */
    private val prefs get() = SpUtil.get(SPConstant.Config.spName)
    private val flags = listOf("isAdShowTotal", "smallPopBindPhone", "smallWhisper", "spInvitationCode", "isReChargeGuide", "smallControlTransitionAnchor")

    /**
     * getField finds only public fields, and the null receiver used with setBoolean and getBoolean
     * needs them to be static. A renamed flag fails with NoSuchFieldException.
     */
    private fun flag(name: String) = ConstantCacha::class.java.getField(name)
    private fun switchAsks() = server.requests().count { it == "/live/switchs" }

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(app)
        UserInfoManager.init()
        flags.forEach { flag(it).setBoolean(null, false) }
    }

    @Test
    fun hostConfigFillsTheSettingsAndAsksTheFirstSwitchesOnce() {
        val vm = StartViewModel(app)
        vm.getHostConfig()
        // loginModelLiveData turning false shows the chain reached the auto-login check and found
        // no stored user. That is also why no autoLogin request appears.
        waitUntil { flags.all { flag(it).getBoolean(null) } && prefs.readData("KEY_SPLASH_AD_CONF") != null && vm.loginModelLiveData.value == false }
        assertEquals(listOf(StartArea.BASE, "http://127.0.0.1:18086", "887000001", "75", StartArea.BASE + "h5/pay"),
            listOf(EnvironmentConfig.HOST, EnvironmentConfig.STATIC, EnvironmentConfig.AD_SPLASH, AppConfig.AppChannel, AppConfig.payPal))
        assertTrue(prefs.readBoolean("smallSearch", false) && prefs.readBoolean("spIsShowAdv", false))
        // The splash-ad config is kept as raw JSON text, so the check looks for the rate field
        // inside it.
        assertTrue(prefs.readData("KEY_SPLASH_AD_CONF")!!.contains("\"rate\":30"))
        assertFalse(ConstantCacha.smallControlCover || server.requests().contains("/live/autoLogin"))

        val switches = server.area(StartArea::class.java).switches
        // Changing the switches between the two calls shows that the second getHostConfig reads
        // them anew.
        switches["livelist_for_examine"] = true
        switches["smallWhisper"] = false
        vm.getHostConfig()
        // The expected count is nine switch requests from the first call plus seven from the
        // second. After a pause it must still be sixteen, so no further requests follow.
        waitUntil { !ConstantCacha.smallWhisper && switchAsks() == 9 + 7 }
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(16, switchAsks())
        assertFalse(prefs.readBoolean("livelist_for_examine", true))
    }

    @Test
    fun failingHostConfigIsReported() {
        // Pointing the config URL at a path the server lacks makes the request fail with 404, and
        // its message is posted unchanged.
        EnvironmentConfig.HOST_CONFIG = StartArea.BASE + "missing/"
        val vm = StartViewModel(app)
        vm.getHostConfig()
        waitUntil { vm.getConfigErrorLiveData.value != null }
        assertEquals("HTTP 404 Not Found", vm.getConfigErrorLiveData.value)
    }

    @Test
    fun autoLoginRenewsTheStoredUser() {
        val vm = StartViewModel(app)
        // Three cases in turn. No stored user gives false without a request. A known uid gives
        // true and the server's fresh token. Uid 999, unknown to the server, gives false.
        vm.checkAutoLogin()
        waitUntil { vm.loginModelLiveData.value == false }
        assertFalse(server.requests().contains("/live/autoLogin"))

        UserInfoManager.updateLoginModel(LoginModel().apply { uid = "100001"; token = "old" })
        UserInfoManager.updateUserInfo(UserInfoModel().apply { uid = 100001 })
        vm.checkAutoLogin()
        waitUntil { vm.loginModelLiveData.value == true }
        assertEquals("100001", UserInfoManager.loginInfo!!.uid)
        assertEquals(server.userByUid("100001").token, UserInfoManager.getToken())

        UserInfoManager.updateLoginModel(LoginModel().apply { uid = "999" })
        vm.checkAutoLogin()
        waitUntil { vm.loginModelLiveData.value == false }
    }

    @Test
    fun touristAndThirdPartyLoginSignIn() {
        val vm = StartViewModel(app)
        vm.touristLogin()
        waitUntil { vm.touristLoginLiveData.value != null }
        val tourist = vm.touristLoginLiveData.value!!.data
        assertTrue(server.userByUid(tourist.uid).tourist)
        assertEquals(server.userByUid(tourist.uid).token, tourist.token)

        vm.openclientlogin("qq", "阿Q", "/static/avatar/q.png", "1", "qq-token")
        waitUntil { vm.openclientlogin.value != null }
        val first = vm.openclientlogin.value!!
        assertEquals("阿Q", server.userByUid(first.data.uid).nickname)
        // The same third-party account sent twice must map to the same user, and the second reply
        // marks it as not newly registered. The !== check waits for a new reply object, not an
        // equal one.
        vm.openclientlogin("qq", "阿Q", "/static/avatar/q.png", "1", "qq-token")
        waitUntil { vm.openclientlogin.value !== first }
        assertEquals(first.data.uid, vm.openclientlogin.value!!.data.uid)
        assertEquals(0, vm.openclientlogin.value!!.data.is_yyNewReg)
    }
}
