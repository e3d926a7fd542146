/*
 * Drives a viewer room through messages that arrive in its IM group, and through the user's own
 * chat, gifts and link-mic requests. send briefly logs the IM in as another member to post, then
 * logs back in as me, so the room receives the message from someone else. system posts a Base64
 * group notification in the shape the room expects. Each test opens a room through RoomTestBase,
 * injects messages, then checks chat lines, toasts, dialogs, played streams and the stub server's
 * counters. group must name the opened room's group, so tests that open another room change it
 * before open.
 */
package com.calrovel.live

import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.calrovel.live.application.App
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.room.dialog.AnchorTaskTipDialog
import com.calrovel.live.room.dialog.AnchorToolsDialog
import com.calrovel.live.room.dialog.EditMessageFragmentDialog
import com.calrovel.live.room.dialog.GiftFragmentDialog
import com.calrovel.live.room.dialog.LinkMicFragmentDialog
import com.calrovel.live.room.dialog.ShareFragmentDialog
import com.calrovel.live.room.dialog.TodayRewardTipDialog
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXLivePusher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.RoomArea

/** Room messages through the IM stand-in, and the user's own chat and gifts. */
@RunWith(RobolectricTestRunner::class)
class ViewerRoomMessagesTest : RoomTestBase() {
    private val im = V2TIMManager.getInstance()
    /**
     * A no-op callback; results are checked through the room's views and the group history
     * instead.
     */
    private val ok = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) {}
    }
    /**
     * A var because tests that open another room point it at that room's group first.
     */
    private var group = "@TGS#room300001"

    /**
     * Lets JSON be written with single quotes inside Kotlin strings. Every apostrophe becomes a
     * double quote, including any inside a value.
     */
    private fun q(json: String) = json.replace('\'', '"')

    /** Member from (100002, or the anchor 200001) says json in the room's group. */
    private fun send(json: String, from: String = "100002") {
        // The order matters: log in as the sender, join, send, then log back in as me. Otherwise
        // later sends from the room would go out under the sender's id.
        im.login(from, "sig", ok)
        im.joinGroup(group, "", ok)
        im.sendGroupCustomMessage(q(json).toByteArray(), group, 0, null)
        im.login(me, "sig", ok)
        // Idles so the room has handled the message before the next assertion runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * For example, says(258, "'msg':'x'") sends {"userAction":258,"msg":"x"}, and an empty body
     * sends {"userAction":N} alone.
     */
    private fun says(action: Int, body: String = "", from: String = "100002") = send("{'userAction':$action${if (body.isEmpty()) "" else ",$body"}}", from)

    /** The backend's group system notification: Base64 of {type, msgBody}. */
    private fun system(type: String, msgBody: String) {
        // msgBody is carried as a string inside the outer JSON, not as a nested object.
        val json = JSONObject().put("type", type).put("msgBody", q(msgBody)).toString()
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside it.
        im.sendGroupSystemNotification(group, Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun view(id: Int) = fragment.requireView().findViewById<View>(id)

    /** Asks the anchor for a link-mic from the tools; the offer dialog. */
    private fun requestLinkMic(): LinkMicFragmentDialog {
        // Opens tools, then the link-mic entry, then the request. It waits for the success toast
        // and returns the latest LinkMicFragmentDialog.
        click(R.id.btnTool)
        tap(dialog<AnchorToolsDialog>().requireView(), "连麦")
        tap(dialog<LinkMicFragmentDialog>().requireView(), "申请连麦")
        waitUntil { toast() == "连麦请求成功" }
        return dialog()
    }

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun chatGoesToTheGroupAndTheChatList() {
        open("300001")
        fun type(text: String) {
            click(R.id.btnEdit)
            val input = dialog<EditMessageFragmentDialog>().requireView()
            input.findViewById<EditText>(R.id.etMessage).setText(text)
            input.findViewById<View>(R.id.tvSend).performClick()
        }
        type("主播好")
        // The user's own line appears at once, prefixed with the user's nickname.
        assertEquals("小鱼: 主播好", chat().last())
        // history is newest first, so first() is the message just sent.
        assertTrue(history(group).first().let { it.contains("\"userAction\":266") && it.contains("\"msg\":\"主播好\"") })

        // muted by the anchor: nothing more is sent
        says(274, "'msg':'$me'")
        // After a 274 that names me, this send is refused with a toast and nothing new reaches the
        // group.
        type("还在吗")
        assertEquals("你已被禁言", toast())
        assertFalse(history(group).first().contains("还在吗"))
    }

    @Test
    fun giftPanelSendsAndAMembersGiftPlays() {
        open("300001")
        click(R.id.btnGift)
        val panel = dialog<GiftFragmentDialog>().requireView()
        waitUntil { shownTexts(panel).contains("玫瑰  10金币") }
        assertEquals(listOf("礼物", "玫瑰  10金币", "幸运星  100金币"), shownTexts(panel))
        // two quick roses are paid, shown and sent once each; the star, too dear, never
        val rooms = server.area(RoomArea::class.java)
        // With 50 coins, two roses at 10 each leave 30, and the 100-coin star fails with the
        // low-balance toast.
        rooms.coins[me] = 50
        // tap returns true only when a clickable view showing the label was clicked.
        assertTrue(tap(panel, "玫瑰  10金币"))
        tap(panel, "玫瑰  10金币")
        tap(panel, "幸运星  100金币")
        waitUntil { toast() == "金币不足，请先充值" && rooms.coins[me] == 30 && shownTexts(view(R.id.mgiftInfoChatLineView)).size == 2 }
        assertEquals("小鱼 送出 玫瑰", text(R.id.giftAnimView))
        // The anchor has received 20, the sum of the two roses.
        assertEquals(20, rooms.received["200001"])
        assertEquals(2, history(group).count { it.contains("\"userAction\":257") && it.contains("\"id\":1") })

        // A member's gift with id 1 plays the same animation under their nickname and adds a third
        // line. Nothing new is sent from me, so my count stays 2.
        says(257, "'id':1,'cid':1,'nickName':'阿杰'")
        assertEquals("阿杰 送出 玫瑰", text(R.id.giftAnimView))
        assertEquals(listOf("小鱼 送出 玫瑰", "小鱼 送出 玫瑰", "阿杰 送出 玫瑰"), shownTexts(view(R.id.mgiftInfoChatLineView)))
        assertEquals(2, history(group).count { it.contains("\"userAction\":257") && it.contains("小鱼") })
    }

    @Test
    fun anchorAcceptsThenRefusesLinkMic() {
        server.userByUid(me).auth = true
        open("300001")
        val offer = requestLinkMic()
        // A 91002 naming another uid leaves the offer waiting; only one that names me starts the
        // push.
        says(91002, "'msg':'100003'", "200001")
        assertTrue("等待主播接受…" in shownTexts(offer.requireView()))
        says(91002, "'msg':'$me'", "200001")
        waitUntil { "/live/linkMicSureToMix" in server.requests() }
        // The push URL is built from the room id and my uid.
        assertEquals("rtmp://127.0.0.1/live/lm_300001_$me", TXLivePusher.pushed.last())
        assertEquals("300001", server.lastForm("/live/linkMicSureToMix")["rid"])
        assertFalse(offer.isAdded)
        says(91004, "'msg':{'uid':'$me','avatar':''}", "200001")
        // After the 91004 naming me, the link timer starts at 00:00.
        assertEquals("00:00", text(R.id.tvLinkMicTime))

        // hung up, asked again: refused
        click(R.id.ivLinkMicClose)
        // Hanging up must reach /live/endLM before the second request is made.
        waitUntil { "/live/endLM" in server.requests() }
        requestLinkMic()
        says(91003, "'msg':'$me'", "200001")
        assertEquals("主播已拒绝或超时", toast())
        // offer is the dialog from the first request, and it stays removed.
        assertFalse(offer.isAdded)
    }

    @Test
    fun backWhileLinkedAsksFirstAndItsOkLeavesTheRoom() {
        server.userByUid(me).auth = true
        open("300001")
        requestLinkMic()
        says(91002, "'msg':'$me'", "200001")
        waitUntil { fragment.isLinkingMic }
        // A full back press, with ACTION_DOWN followed by ACTION_UP.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        // While linked, back does not leave; it shows a CommonTipDialog, and only confirming it
        // finishes the activity.
        assertFalse(activity.isFinishing)
        tap(dialog<CommonTipDialog>().requireView(), "确定")
        // Leaving removes me from the stub room's members before the activity is seen finishing.
        waitUntil { server.shared.inRoom["300001"]!!.isEmpty() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anchorTaskTodayRewardShareAndMessages() {
        open("300001")
        system("normal_AnchorTask", "{'task_id':'开播1小时','task_num':5}")
        // 600 ms of looper time lets the task tip show.
        advance(600)
        assertEquals(listOf("恭喜完成直播任务开播1小时", "奖励5元", "知道了"), shownTexts(dialog<AnchorTaskTipDialog>().requireView()))

        click(R.id.btnTodayReward)
        val reward = dialog<TodayRewardTipDialog>().requireView()
        assertEquals(listOf("今日打赏主播小美，开通贵族"), shownTexts(reward))
        reward.findViewById<View>(R.id.btnBuy).performClick()
        // The buy button starts an activity carrying the VIP page and the anchor id, as in the
        // standalone tip test.
        val page = shadowOf(activity).nextStartedActivity.getSerializableExtra("msgBanner") as WebTransportModel
        assertEquals(listOf("http://127.0.0.1:18086/h5/vip/level", "200001"), listOf(page.url, page.agentId))

        fragment.clickShare()
        dialog<ShareFragmentDialog>().requireView().findViewById<View>(R.id.shareWeiChat).performClick()
        // Sharing counts one share for anchor 200001 at the stub.
        waitUntil { server.area(RoomArea::class.java).shares["200001"] == 1 }

        click(R.id.msg_btn)
        // The recorded intent is replayed into a real FragmentMgrActivity so that its message list
        // can be read.
        val office = Robolectric.buildActivity(FragmentMgrActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil { "举报处理结果" in shownTexts(office.window.decorView) }
        assertEquals("系统消息", shownTexts(office.window.decorView).first())
    }

    @Test
    fun pollenLineAndCollect() {
        open("300001")
        says(279, "'nickName':'阿杰','msg':'领取了花粉'")
        assertEquals("阿杰: 领取了花粉", chat().last())
        click(R.id.llPollenNum)
        waitUntil { toast() == "领取成功" }
        // The first collect succeeds, and the second finds nothing left to collect.
        click(R.id.llPollenNum)
        waitUntil { toast() == "暂无花粉可领取" }
    }

    @Test
    fun chatLikeEnterExitLinesAndDanmaku() {
        open("300001")
        // The online count starts at 1, which is just me.
        waitUntil { text(R.id.tvOnLineNum) == "1人" }
        says(266, "'userId':'100002','nickName':'阿杰','msg':'大家好'")
        says(260, "'userId':'100002','nickName':'阿杰'")
        // The count follows the stub's membership, so the set is updated before the 261 message,
        // and again before the 262.
        server.shared.inRoom["300001"]!!.add("100002")
        says(261, "'userId':'100002','nickName':'阿杰','fans_level':3,'fans_name':'小美家'")
        // Three lines in arrival order: a chat, a like, and an enter line carrying the fan badge.
        assertEquals(listOf("阿杰: 大家好", "阿杰 点亮了爱心", "[小美家 3] 阿杰 进入直播间"), chat().takeLast(3))
        waitUntil { text(R.id.tvOnLineNum) == "2人" }
        server.shared.inRoom["300001"]!!.remove("100002")
        says(262, "'userId':'100002'")
        waitUntil { text(R.id.tvOnLineNum) == "1人" }
        says(258, "'msg':'弹幕来了'")
        assertEquals("弹幕来了", text(R.id.danmuAnimView))
    }

    @Test
    fun kickForcedOfflineAndBanOfTheUser() {
        open("300001")
        // A force-offline notice whose uid is live_ followed by my uid.
        system("normal_forceOffline", "{'uid':'live_$me','type':'0','contents':'账号违规已封停'}")
        alertShows("账号违规已封停")
        assertEquals("封号提示", shownTexts(alert().window!!.decorView).first())
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { server.shared.inRoom["300001"]!!.isEmpty() }
        // Confirming signs the user out and starts the launcher activity.
        assertFalse(UserInfoManager.hasLogin())
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory("android.intent.category.LAUNCHER"))

        // Signs in again and resets the server, since the force-offline notice cleared the login.
        setUp()
        open("300001")
        // A 267 naming another uid is ignored; one naming me shows the kick toast and finishes the
        // activity.
        says(267, "'msg':'100003'")
        assertFalse(activity.isFinishing)
        says(267, "'msg':'$me'")
        assertEquals(app.getString(R.string.toast_kick_tips), toast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anchorOfflineAndBackOnline() {
        open("300001")
        val cover = activity.findViewById<View>(R.id.noLiveView)
        says(90002)
        assertTrue(cover.isShown)
        assertTrue("小美" in shownTexts(cover))
        // Cleared so that the check sees only what plays after the anchor is back.
        TXLivePlayer.played.clear()
        says(90001)
        assertFalse(cover.isShown)
        // Back online, exactly one stream is played: steamurl[1], the same entry that is played on
        // open.
        assertEquals(listOf(room("300001").steamurl[1]), TXLivePlayer.played)
    }

    @Test
    fun anAnchorWhoEndsTheLiveLeavesTheRoomList() {
        // Opens 300005 inside a three-room list, then ends that room's live. Each later forward
        // swipe lands on the remaining rooms in turn, never on the ended one.
        group = "@TGS#room300005"
        open("300005", "300001", "300003", "300005")
        system("normal_endLive", "{'uid':'live_200005'}")
        swipe(1, "小美")
        assertEquals(room("300001").steamurl[1], TXLivePlayer.played.last())
        swipe(1, "阿雅")
        swipe(1, "小美")
    }

    @Test
    fun pkStartProgressAndFinish() {
        group = "@TGS#room300002"
        TXLivePlayer.played.clear()
        open("300002")
        val other = room("300004").steamurl[1]
        // A room already in a PK also plays the opponent room 300004's stream on open.
        waitUntil { other in TXLivePlayer.played }
        assertEquals(1, App.is_new_pk)
        assertEquals(listOf("PK 0 : 0"), shownTexts(view(R.id.flPKControl)))
        // 90011 updates the score, 90009 empties the PK panel and switches back to this room's
        // stream, and 90006 plays rplayUrl and resets the score.
        says(90011, "'msg':{'sscore':5,'rscore':3}")
        assertEquals(listOf("PK 5 : 3"), shownTexts(view(R.id.flPKControl)))
        says(90009, "'msg':{}")
        assertEquals(emptyList<String>(), shownTexts(view(R.id.flPKControl)))
        assertEquals(room("300002").steamurl[1], TXLivePlayer.played.last())

        val again = "rtmp://127.0.0.1/live/300008"
        send("{'userAction':90006,'msg':{'ruid':'300008','rplayUrl':['$again','$again'],'splayUrl':['a','${room("300002").steamurl[1]}']}}")
        assertEquals(again, TXLivePlayer.played.last())
        assertEquals(listOf("PK 0 : 0"), shownTexts(view(R.id.flPKControl)))
    }

    @Test
    fun redBagDeliveryAndClose() {
        ConstantCacha.smallRedPackage = true
        // The stub marks 100001 as paid before the room opens, and the test waits until
        // isRedReCharge is set.
        server.shared.markPaid("100001")
        open("300001")
        waitUntil { ConstantCacha.isRedReCharge }
        // 90020 shows the red bag view and 90019 hides it.
        says(90020, "'msg':{'flag':'rb1','can_get_second':30,'type':1}")
        assertTrue(view(R.id.tvRedBag).isShown)
        says(90019)
        assertFalse(view(R.id.tvRedBag).isShown)

        // The room is nested as a JSON string inside contents, which is itself a string inside
        // msgBody.
        val contents = JSONObject().put("living", server.shared.rooms["300003"].toString()).put("nickname", "阿杰").put("avatar", "/a.png")
        system("normal_red_package", JSONObject().put("contents", contents.toString()).toString())
        assertEquals("阿杰 发了红包，点击前往抢红包", text(R.id.tvRedBagDelivery))
        view(R.id.tvRedBagDelivery).performClick()
        // Clicking the delivery line finishes this room and starts a viewer on the sender's room,
        // with no room list attached.
        waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("300003", next.getParcelableExtra<LiveModel>("chatRoomMsg")!!.avRoomId)
        assertNull(next.getParcelableArrayListExtra<LiveModel>("roomList"))
        assertTrue(server.shared.inRoom["300003"]!!.contains(me))
    }

    @Test
    fun newShellAndRedPointNotices() {
        open("300001")
        // Reset first because App.newshell is static.
        App.newshell = 0
        system("normal_roomShowNewshell", "{'room_show_newshell':1}")
        assertEquals(1, App.newshell)
        val reward = view(R.id.btnTodayReward)
        // Comparing constantState tells whether the red selector is the current background.
        fun red() = reward.background.constantState === ContextCompat.getDrawable(app, R.drawable.selector_room_viewer_reward_red)!!.constantState
        // A notice for another uid changes nothing, mine with is_rest true turns the button red,
        // and 'all' with false clears it.
        system("normal_REDPOINT", "{'uid':'live_100003','is_rest':true}")
        assertFalse(red())
        system("normal_REDPOINT", "{'uid':'live_$me','is_rest':true}")
        assertTrue(red())
        system("normal_REDPOINT", "{'uid':'all','is_rest':false}")
        assertFalse(red())
    }
}
