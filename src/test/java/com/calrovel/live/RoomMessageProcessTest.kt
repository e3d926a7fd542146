/*
 * Drives RoomMessageProcess through the Tencent IM SDK and ImEngine, checking which listener
 * method each room message reaches. Before each test user 100001 signs in, a RoomMessageProcess is
 * built with a recording listener, and ImEngine joins the group and forwards group and system
 * messages to it. Messages come either from member 100002 through member, or as Base64 group
 * system notifications through system. recorder builds a dynamic Proxy that logs every call into
 * calls, and got reads and clears the calls for one method name.
 */
package com.calrovel.live

import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrovel.live.application.App
import com.calrovel.live.model.ChatLineModel
import com.calrovel.live.model.DanmakuEntity
import com.calrovel.live.room.RoomMessageProcess
import com.calrovel.live.room.view.LiveRoomBottomView
import com.galmeto.base.RoomInfoModel
import com.galmeto.base.bean.NewEnterModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.JsonUtil
import com.galmeto.im.call.QuitGroupListener
import com.galmeto.im.call.TCChatRoomListener
import com.galmeto.imengine.ImEngine
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Room messages through the IM stand-in reach a RoomMessageProcess that hears the room's group through ImEngine. */
@RunWith(RobolectricTestRunner::class)
class RoomMessageProcessTest {
    private val im = V2TIMManager.getInstance()
    private val group = "@TGS#room300001"
    /**
     * Shared log of method name and arguments, filled by every recorder that keeps the default
     * target.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Writes to its own list, so login and join callbacks never appear in calls.
     */
    private val ok = recorder<V2TIMCallback>(mutableListOf())
    private val ju = JsonUtil.getInstance()
    private lateinit var rmp: RoomMessageProcess

    /**
     * The proxy records the call and returns null for every method, so it only suits interfaces
     * whose methods return nothing.
     */
    private inline fun <reified T> recorder(into: MutableList<Pair<String, List<Any?>>> = calls): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> into.add(m.name to (a?.toList() ?: listOf())); null } as T

    /** The arguments of each call of the listener's method name; forgets all calls. */
    private fun got(name: String) = calls.filter { it.first == name }.map { it.second }.also { calls.clear() }

    /**
     * Lets JSON be written with single quotes; any single quote in message text is turned into a
     * double quote as well.
     */
    private fun q(json: String) = json.replace('\'', '"')

    private fun signIn(uid: String, nick: String) {
        UserInfoManager.updateLoginModel(LoginModel().apply { this.uid = uid; nickname = nick })
        // Clears the stored user info so only the new login model describes the current user.
        UserInfoManager.updateUserInfo(null)
        im.login(uid, "sig", ok)
    }

    /** Member 100002 joins the group and sends; then the user is signed in again and hears it. */
    private fun member(send: () -> Unit) {
        signIn("100002", "阿杰")
        im.joinGroup(group, "", ok)
        send()
        signIn("100001", "小鱼")
        // Running the main looper's queued work delivers the message to the listener before member
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * For example, says(258, "'msg':'x'") sends {"userAction":258,"msg":"x"}; with no body only
     * the action is sent.
     */
    private fun says(action: Int, body: String = "") = send("{'userAction':$action${if (body.isEmpty()) "" else ",$body"}}")

    private fun send(json: String) = member { im.sendGroupCustomMessage(q(json).toByteArray(), group, 0, null) }

    /** The backend's group system notification: Base64 of {type, msgBody}. */
    private fun system(type: String, msgBody: String) {
        // msgBody is stored as JSON text inside the outer JSON, and NO_WRAP keeps the Base64 on
        // one line.
        val json = JSONObject().put("type", type).put("msgBody", q(msgBody)).toString()
        im.sendGroupSystemNotification(group, Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))
        // Sent as the current user, with no member switch; idling delivers it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun enterRoom() {
        signIn("100001", "小鱼")
        // The listener type comes from the constructor's parameter, and its calls go into calls.
        rmp = RoomMessageProcess(RuntimeEnvironment.getApplication(), recorder(), group)
        // This recorder also writes into calls, which is why setup ends by clearing them.
        ImEngine.getInstance().joinGroup(group, recorder())
        // Group and system messages go straight to rmp; group deletion is ignored.
        ImEngine.getInstance().addRoomListener(group, object : TCChatRoomListener {
            override fun onReceiveRoomGroupMsg(type: Int, content: String, sender: V2TIMUserFullInfo, roomId: String) =
                rmp.receiveRoomGroupMsg(type, content, sender, roomId)
            override fun onReceiveRoomSystemMsg(msg: String, groupId: String) = rmp.receiveGroupSystemMsg(msg, groupId)
            override fun onGroupDelete(groupId: String, senderId: String) {}
        })
        calls.clear()
    }

    @Test
    fun chatLikeEnterExitLinesAndDanmaku() {
        says(266, "'userId':'100002','nickName':'阿杰','msg':'大家好'")
        says(260, "'userId':'100002','nickName':'阿杰'")
        // Both actions reach addChatLine in sending order; the 260 line carries no message.
        assertEquals(listOf(266 to "大家好", 260 to null), got("addChatLine").map { (it[0] as ChatLineModel).let { l -> l.userAction to l.msg } })
        val enterModel = ju.fromJson(q("{'fans':{'fans_level':3,'fans_Name':'小美家'}}"), NewEnterModel::class.java)
        member { ImEngine.getInstance().sendEnterRoom(group, enterModel, RoomInfoModel(), null) }
        // Sender id and nickname come from the sending member, fans level and name from the enter
        // model.
        val line = got("userJoined").single()[0] as ChatLineModel
        assertEquals(listOf("100002", "阿杰", 3, "小美家"), listOf(line.userId, line.nickName, line.fans_level, line.fans_name))
        member { ImEngine.getInstance().sendLeaveRoom(group, null) }
        // userExit gets only the leaving member's id.
        assertEquals(listOf(listOf("100002")), got("userExit"))
        says(258, "'msg':'弹幕来了'")
        // addQuanzhanDanmu gets false first and the danmaku text second.
        assertEquals(listOf(false, "弹幕来了"), got("addQuanzhanDanmu").single().let { listOf(it[0], (it[1] as DanmakuEntity).msg) })

        // left the group: nothing more arrives
        ImEngine.getInstance().quitGroup(group, recorder<QuitGroupListener>())
        ImEngine.getInstance().removeRoomListener(group)
        says(266, "'msg':'还在吗'")
        assertEquals(listOf("onQuitGroupSuccess" to listOf<Any?>(group)), calls)
    }

    @Test
    fun kickForcedOfflineAndBanOfTheUser() {
        says(267, "'msg':'100003'")
        // A kick whose msg names another user is ignored; only the user's own id reaches
        // kickMySelf.
        says(267, "'msg':'100001'")
        assertEquals(1, got("kickMySelf").size)
        system("normal_forceOffline", "{'uid':'live_100003','type':'2','contents':'x'}")
        // Only a uid of "live_" plus the user's own id counts; offLine gets the contents text.
        system("normal_forceOffline", "{'uid':'live_100001','type':'2','contents':'away'}")
        assertEquals(listOf(listOf("away")), got("offLine"))
        system("normal_setnospeaking", "{'uid':'live_100001','type':'global'}")
        // "global" bans (true), "cancelglobal" lifts the ban (false).
        system("normal_setnospeaking", "{'uid':'live_100001','type':'cancelglobal'}")
        assertEquals(listOf(listOf(true), listOf(false)), got("ackstageBan"))
    }

    @Test
    fun anchorOfflineAndBackOnline() {
        system("normal_endLive", "{'uid':'live_200001'}")
        // anchorOffLine gets the msgBody text unchanged.
        assertEquals(listOf(listOf(q("{'uid':'live_200001'}"))), got("anchorOffLine"))
        says(90001)
        says(90002)
        // 90001 gives true and 90002 gives false.
        assertEquals(listOf(listOf(true), listOf(false)), got("anchorOnLine"))
    }

    @Test
    fun pkStartProgressAndFinish() {
        val start = "{'userAction':90006,'msg':{'ruid':'200002','rplayUrl':['rtmp://127.0.0.1/live/300002'],'splayUrl':[]}}"
        send(start)
        // startPKGroupMessage receives the whole message JSON exactly as sent.
        assertEquals(listOf(listOf(q(start))), got("startPKGroupMessage"))
        for (action in listOf(90011, 90009, 90010)) says(action, "'msg':{'score':5}")
        // The three actions reach progress, finish and unusual finish in that order; calls is read
        // directly because nothing was cleared since the start message.
        assertEquals(listOf("pKProgressGroupMessage", "pKFinishGroupMessage", "pKUnusualFinishGroupMessage"), calls.map { it.first })
    }

    @Test
    fun redBagDeliveryAndClose() {
        // With these flags set, only the send made while smallRedPackage is true reaches
        // onSendRedBag, and it carries the msg object.
        ConstantCacha.isTransition = false
        ConstantCacha.isRedReCharge = true
        for (on in listOf(false, true)) {
            ConstantCacha.smallRedPackage = on
            says(90020, "'msg':{'flag':'rb1','can_get_second':30,'type':1}")
        }
        assertEquals(q("{'flag':'rb1','can_get_second':30,'type':1}"), ju.toJson(got("onSendRedBag").single()[0]))
        // Three levels of JSON text: living inside contents, and contents inside msgBody.
        val contents = JSONObject().put("living", q("{'avRoomId':'300002'}")).put("nickname", "阿杰").put("avatar", "/a.png")
        system("normal_red_package", JSONObject().put("contents", contents.toString()).toString())
        val delivery = got("onRedBagDelivery").single()
        assertEquals(listOf("300002", "阿杰", "/a.png"), listOf((delivery[0] as LiveModel).avRoomId, delivery[1], delivery[2]))
        says(90019)
        // 90019 reaches onCLoseRedBag once.
        assertEquals(1, got("onCLoseRedBag").size)
    }

    @Test
    fun newShellAndRedPointNotices() {
        // Reset first so the notice's change to App.newshell is visible.
        App.newshell = 0
        system("normal_roomShowNewshell", "{'room_show_newshell':1}")
        assertEquals(1, App.newshell)
        system("normal_REDPOINT", "{'uid':'all','is_rest':true}")
        system("normal_REDPOINT", "{'uid':'live_100003','is_rest':true}")
        system("normal_REDPOINT", "{'uid':'live_100001','is_rest':false}")
        // uid "all" (true) and the user's own uid (false) reach showRedPoint; another user's
        // notice is dropped.
        assertEquals(listOf(listOf(true), listOf(false)), got("showRedPoint"))
    }

    @Test
    fun giftFromAnotherMember() {
        // With these flags off, and 300 listed as a game, only gift 12 of category 1 reaches
        // receiveGift; the category 8 gift and gift 300 do not.
        ConstantCacha.smallLuckGrab = false
        ConstantCacha.smallGameAll = false
        ConstantCacha.gameList = mutableListOf(300)
        for (gift in listOf("'id':12,'cid':1", "'id':13,'cid':8", "'id':300,'cid':2")) says(257, gift)
        // The passed model serialises with is_luck false and the sender's uid 100002.
        assertEquals(listOf(q("{'is_luck':false,'cid':1,'id':12,'uid':100002}")), got("receiveGift").map { ju.toJson(it[0]) })
    }

    @Test
    fun bottomBarButtonsReachTheListener() {
        val bar = LiveRoomBottomView(host(Fragment()), null)
        bar.setOnBottomViewClickListener(recorder())
        bar.findViewById<View>(R.id.btnGift).performClick()
        bar.findViewById<View>(R.id.ivGame).performClick()
        assertEquals(listOf("clickBtnGift", "clickBtnGame"), calls.map { it.first })
        // Collects the bar and every view inside it, depth first.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf()
        all(bar).filter { it.hasOnClickListeners() }.forEach { it.performClick() }
        // Clicking every view that has a click listener must reach 15 distinct listener methods.
        assertEquals(15, calls.map { it.first }.distinct().size)
        bar.initData(false)
        bar.showFirstChargeBtn(true)
        assertEquals(View.VISIBLE, bar.firstChargeBtnVisible)
        bar.showFirstChargeBtn(false)
        // After initData(false), showFirstChargeBtn switches the first-charge button between
        // VISIBLE and GONE.
        assertEquals(View.GONE, bar.firstChargeBtnVisible)
    }
}
