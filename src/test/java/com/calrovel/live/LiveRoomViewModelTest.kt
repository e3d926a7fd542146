/*
 * Robolectric tests of LiveRoomViewModel against StubServer with a signed-in user. Each request is
 * fired through after, which waits for the matching LiveData to take a new value. The answer is
 * then checked against the server's shared state (rooms, room members, follows) or against its
 * request log and last form fields. A room removed from the server checks the failed-enter path
 * through the viewer listener.
 */
package com.calrovel.live

import androidx.lifecycle.LiveData
import com.calrovel.live.room.fragment.BaseRoomLiveFragment
import com.calrovel.live.room.viewmodel.LiveRoomViewModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.im.call.JoinGroupListener
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveRoomViewModelTest {
    private val server = StubServer.start()
    private lateinit var vm: LiveRoomViewModel
    /**
     * Null until the listener hears an anchor status, so the failure test can wait on it.
     */
    private var online: Boolean? = null
    private val listener = object : BaseRoomLiveFragment.OnViewerFragmentListener {
        override fun isAnchorOnLine(liveModel: LiveModel?, status: Boolean?) { online = status }
        override fun isOnBlckList() {}
    }

    @Before
    fun setUp() {
        server.reset()
        val app = RuntimeEnvironment.getApplication()
        EnvironmentConfig.init(app)
        val login = signIn()
        vm = LiveRoomViewModel(app)
    }

    /**
     * Builds the LiveModel from the server's own room JSON, so requests and checks use the same
     * ids and stream urls.
     */
    private fun room(id: String) = Gson().fromJson(server.shared.rooms[id].toString(), LiveModel::class.java)

    /** Runs call and returns the next value posted to this LiveData. */
    private fun <T> LiveData<T>.after(call: () -> Unit): T {
        val before = value
        call()
        // Compared by identity with the old value, so an equal answer still counts when it is a
        // new object; a call that posts nothing never satisfies the wait.
        waitUntil { value != null && value !== before }
        return value!!
    }

    private fun reached(path: String) = waitUntil { server.requests().contains(path) }

    @Test
    fun eachRequestReachesTheServerAndPostsItsAnswer() {
        // entering, the PK opponent's room, leaving
        val pkRoom = room("300002")
        val wrap = vm.entenModelLiveData.after { vm.getEnterRoom(pkRoom, listener) }
        assertEquals("300002", wrap.liveModel.avRoomId)
        assertEquals(1, wrap.entenModel!!.is_pk)
        assertTrue(server.shared.inRoom["300002"]!!.contains("100001"))
        // enterroom answers on a different LiveData than getEnterRoom.
        assertEquals(200, vm.enterModelLiveData.after { vm.enterroom("300004", " ") }.code)
        assertEquals(200, vm.outRoomData.after { vm.getOutRoom(pkRoom.chatRoomId, "100001") }.code)
        assertFalse(server.shared.inRoom["300002"]!!.contains("100001"))
        var joined: String? = null
        vm.joinGroup(pkRoom.chatRoomId, object : JoinGroupListener {
            override fun onJoinGroupError(code: Int, msg: String?, chatRoomId: String?) {}
            override fun onJoinGroupSuccess(chatRoomId: String?) { joined = chatRoomId }
        })
        // Read right after joinGroup, so the success callback must already have run.
        assertEquals(pkRoom.chatRoomId, joined)

        // follow and unfollow the anchor
        assertEquals(200, vm.followLiveData.after { vm.followUser("200002", true) }.code)
        assertTrue(server.shared.followsOf("100001").contains("200002"))
        vm.followLiveData.after { vm.followUser("200002", false) }
        assertFalse(server.shared.followsOf("100001").contains("200002"))

        // PK streams: the starter's own stream comes first
        val pk = vm.pKSteamUrlLiveData.after { vm.getPKsteamurl("300004") }.data
        // The s fields come from room 300002 and the r fields from the requested 300004.
        assertEquals(300002, pk.suid)
        assertEquals(pkRoom.steamurl[1], pk.splayUrl[1])
        assertEquals(room("300004").steamurl[1], pk.rplayUrl[1])

        // link-mic: request, push address, mix, end
        assertEquals(200, vm.requestLinkMicLiveData.after { vm.sendLMRequest("300002") }.code)
        // The push address is built from the room id and the user id 100001.
        assertEquals("rtmp://127.0.0.1/live/lm_300002_100001", vm.pushUrlLiveData.after { vm.getMypushurl() }.pushUrl)
        // This LiveData holds the code itself.
        assertEquals(200, vm.linkMicSureToMixLiveData.after { vm.linkMicSureToMix("300002") })
        assertEquals(200, vm.endLinkMicLiveData.after { vm.endLM() }.code)
        // A second endLM with no link-mic left answers 1008.
        assertEquals(1008, vm.endLinkMicLiveData.after { vm.endLM() }.code)

        // auth, games, report, QR image, share, pollen, transition
        assertEquals("0", vm.authInfoLiveData.after { vm.getAuthInfo() }.authstatus)
        assertEquals(listOf("寻宝", "三国", "运动会"), vm.gameConfigLiveData.after { vm.queryGameConfig() }.data.list.map { it.title })
        // The report answer is a plain map; Gson reads JSON numbers into a Map as Double, hence
        // 1.0.
        assertEquals(1.0, (vm.reportLiveData.after { vm.getReport("200002", "色情低俗") } as Map<*, *>)["reports"])
        assertEquals("http://127.0.0.1:18086/static/qrcode/100001.png", vm.qrCodeLiveData.after { vm.getQrCodeImage() }.data.ercode_image)
        val share = vm.shareLiveData.after { vm.sharecallback("200002", 3) }
        assertEquals(3, share.type)
        assertEquals(200, share.model.code)
        assertEquals(200, vm.collectPollenLiveData.after { vm.collectPollen(300001) }.code)
        // Collecting again at once fails with the no-pollen message on its own LiveData.
        assertEquals("暂无花粉可领取", vm.collectFailLiveData.after { vm.collectPollen(300001) })
        assertEquals(3, vm.controlTransitionAnchorListData.after { vm.getControlTransitionAnchorList() }.list.size)

        // answers nothing reads: they reach the server with their fields
        vm.getControlTransitionUserFinish("1")
        vm.roomLunbo("200002")
        vm.userwatchtask("600")
        vm.suspendtimer("100001")
        vm.userAuthInfo()
        listOf("/app/controlTransitionUserFinish", "/live/roomLunbo", "/live/userwatchtask", "/live/suspendtimer").forEach(::reached)
        // userAuthInfo also calls /live/getAuthInfo, which getAuthInfo hit once earlier, so two
        // calls are expected.
        waitUntil { server.requests().count { it == "/live/getAuthInfo" } == 2 }
        assertEquals("1", server.lastForm("/app/controlTransitionUserFinish")["is_finish"])
        assertEquals("600", server.lastForm("/live/userwatchtask")["time"])
    }

    @Test
    fun aFailedEnterGoesToItsHandler() {
        // Removing the room from the server after reading it makes the enter fail, which reports
        // status false to the listener.
        val gone = room("300001").also { server.shared.rooms.remove("300001") }
        vm.getEnterRoom(gone, listener)
        waitUntil { online != null }
        assertEquals(false, online)
    }
}
