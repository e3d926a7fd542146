/*
 * Tests TabMenuViewModel's calls against StubServer, with user 100001 signed in under token t1.
 * Most tests fire one or more requests, then wait until every LiveData or static value they should
 * fill is set. The last two tests cover resource downloads and unzipping.
 */
package com.calrovel.live

import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.galmeto.base.bean.user.LoginModel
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
import stubserver.MenuArea
import stubserver.StartArea
import stubserver.StubServer
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class TabMenuViewModelTest {
    private val server = StubServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var vm: TabMenuViewModel

    @Before
    fun setUp() {
        server.reset()
        EnvironmentConfig.init(app)
        // The server's token and the stored one must match. Otherwise requests that need a
        // signed-in user are refused, as the stale-token step shows.
        server.userByUid("100001").token = "t1"
        UserInfoManager.updateLoginModel(LoginModel().apply { uid = "100001"; token = "t1" })
        vm = TabMenuViewModel(app)
    }

    @Test
    fun userInfoIsStoredAndChainsItsFollowUps() {
        vm.getUserInfo()
        // One getUserInfo call leads to the gift list, gainNobState, the announcements and a
        // one-time message, so all four are awaited.
        waitUntil { vm.getGiftList.value != null && vm.gainNobState.value != null && vm.getAnnounce.value != null && vm.getOnceMsg.value != null }
        assertEquals("小鱼", UserInfoManager.userInfo!!.nickname)
        assertEquals(listOf(1, 5), vm.getGiftList.value!!.data.coinGrabs.map { it.id })
        assertEquals("2", vm.gainNobState.value!!.data.viplevel.vip_level)
        assertEquals(2, vm.getAnnounce.value!!.data.size)
        assertEquals(StartArea.BASE + "h5/active", vm.getOnceMsg.value!!.data.url)

        // With a token the server does not know, getUserInfo posts null and the follow-ups are not
        // repeated: the gift list is still requested only once.
        UserInfoManager.updateLoginModel(LoginModel().apply { uid = "100001"; token = "stale" })
        vm.getUserInfo()
        waitUntil { vm.getUserInfo.value == null }
        assertEquals(1, server.requests().count { it == "/live/getGiftList" })
    }

    @Test
    fun inviteCodeLeadsToItsRoom() {
        // An unknown code ends in a toast message. A known one returns its room, and the server
        // records which user used it.
        vm.fillInviteCode("NOPE")
        waitUntil { vm.showToastLiveData.value != null }
        assertEquals("邀请码不存在", vm.showToastLiveData.value)
        vm.fillInviteCode("ABC123")
        waitUntil { vm.inviteCodeLiveData.value != null }
        assertEquals("300001", vm.inviteCodeLiveData.value!!.data.room_id)
        assertEquals("ABC123", server.area(MenuArea::class.java).invitedBy["100001"])
    }

    @Test
    fun switchesAndRechargeStandingAreStored() {
        val flags = listOf("gameSanguo", "smallIMFunc", "smallDailyAward")
        // Resetting the flags and gameList first means the wait can only pass once the replies
        // have set them.
        flags.forEach { ConstantCacha::class.java.getField(it).setBoolean(null, false) }
        ConstantCacha.gameList = null
        vm.getLiveSwitch(); vm.getGameSGSwitch(); vm.getSmallIMFunc(); vm.getPagesWitch("smallDailyAward")
        vm.getSanguoGrabList(); vm.getChargeSwitch(); vm.getRecharge(); vm.getRedRecharge()
        waitUntil {
            flags.all { ConstantCacha::class.java.getField(it).getBoolean(null) } && ConstantCacha.gameList != null &&
                vm.liveSwitchData.value != null && vm.rechargeSwitchLiveData.value != null &&
                vm.rechargeLiveData.value != null && vm.rechargeRedLiveData.value != null
        }
        assertEquals(listOf(11, 12), ConstantCacha.gameList)
        assertTrue(vm.liveSwitchData.value!!.data.isSwitchs && vm.rechargeSwitchLiveData.value!!.isSwitchs)
        assertTrue(vm.rechargeLiveData.value!!.isPotential && vm.rechargeRedLiveData.value!!.isPotential)
    }

    @Test
    fun versionRefreshListsAndPushesReachTheServer() {
        // The server records receiveUser's three arguments as 100001>200001:1. needRefreshLists is
        // stored in preferences as a JSON array string.
        vm.getVersion("75"); vm.needRefreshLists(); vm.receiveUser(100001, 200001, 1)
        val prefs = SpUtil.get(SPConstant.Config.spName)
        waitUntil { vm.getVersion.value != null && prefs.readData("needRefreshLists") != null && server.area(MenuArea::class.java).received.isNotEmpty() }
        assertEquals("1.2.0", vm.getVersion.value!!.data.version_name)
        assertEquals("[\"rm\",\"xx\"]", prefs.readData("needRefreshLists"))
        assertEquals(listOf("100001>200001:1"), server.area(MenuArea::class.java).received)
    }

    @Test
    fun roomPasswordIsChecked() {
        // The right password for room 300006 gives code 200. A wrong one posts the server's
        // message to checkpwdFrailLiveData instead.
        vm.checkpwdroom("300006", "8888")
        waitUntil { vm.checkpwdroomLiveData.value != null }
        assertEquals(200, vm.checkpwdroomLiveData.value!!.code)
        vm.checkpwdroom("300006", "1234")
        waitUntil { vm.checkpwdFrailLiveData.value != null }
        assertEquals("密码错误", vm.checkpwdFrailLiveData.value)
    }

    @Test
    fun resourcesAreDownloadedAndUnzipped() {
        vm.resourcesv2()
        waitUntil { vm.resourcesLiveData.value != null }
        // resourcesv2 returns a URL and version for each game. Each download is unpacked into its
        // own folder under externalCacheDir, and gameBee's js/game.js shows that nested paths are
        // kept.
        val r = vm.resourcesLiveData.value!!
        vm.getGameBeeResources(r.littleBee.data.url, r.littleBee.version); vm.getGameEggyResources(r.smashEggs.data.url, r.smashEggs.version)
        vm.getGameDogResources(r.dogGame.data.url, r.dogGame.version); vm.getGameSanGuoResources(r.sanguo.data.url, r.sanguo.version)
        vm.getGameBlindBoxResources(r.blindBox.data.url, r.blindBox.version)
        val cache = app.externalCacheDir!!
        val games = listOf("gameBee" to "bee", "gameEggy" to "eggs", "gameDog" to "dog", "gameSanGuo" to "sanguo", "gameBlindBox" to "box")
        waitUntil { File(cache, "gameBee/js/game.js").exists() && games.all { (dir, text) -> File(cache, "$dir/index.html").let { it.exists() && it.readText() == "<html>$text</html>" } } }
    }

    @Test
    fun unzipKeepsEntriesInsideTheirFolder() {
        // The archive holds one entry that climbs out with ../ and one ordinary nested entry, and
        // only the nested one may be written.
        val dir = createTempDir()
        val zip = File(dir, "a.zip")
        ZipOutputStream(zip.outputStream()).use { z ->
            for (name in listOf("../evil.txt", "ok/a.txt")) { z.putNextEntry(ZipEntry(name)); z.write(1); z.closeEntry() }
        }
        vm.upZipFile(zip.path, File(dir, "out").path + File.separator)
        assertTrue(File(dir, "out/ok/a.txt").exists())
        // evil.txt would land beside the archive in dir if the ../ entry were followed.
        assertFalse(File(dir, "evil.txt").exists())
    }
}
