/*
 * Robolectric test of the fans-group chat dialog against StubServer and the IM SDK. A second
 * member posts to the group before and after the dialog opens, so both the history and live
 * arrival are checked. The user's message is then sent and read back from the group history, and a
 * muted dialog must send nothing.
 */
package com.calrovel.live

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.activity.mgr.TCLoginMgr
import com.calrovel.live.room.chat.ChatRoomDialog
import com.calrovel.live.room.chat.getTime
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class FansChatTest {
    private val server = StubServer.start()
    private val im = V2TIMManager.getInstance()
    private val group = "@TGS#fans200001"
    /**
     * Results of the setup calls are ignored; the assertions check their effects instead.
     */
    private val ok = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) {}
    }

    /** The group's messages as the stand-in holds them, newest first. */
    private fun history(): List<V2TIMMessage> {
        var list: List<V2TIMMessage> = emptyList()
        // list is read straight after the call, so the assertions rely on the callback having run
        // before getGroupHistoryMessageList returns.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(group, 50, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { list = t }
            override fun onError(code: Int, desc: String?) {}
        })
        return list
    }

    /** Another member joins the group and speaks in it through the IM stand-in; then the user is signed in again. */
    private fun memberSays(text: String) {
        im.login("100002", "sig", ok)
        im.joinGroup(group, "", ok)
        im.sendGroupTextMessage(text, group, 0, null)
        // Signing the user back in makes the dialog's own messages go out as 100001, which the
        // sender check depends on.
        TCLoginMgr.getInstance().imLogin(UserInfoManager.userIdtoString, UserInfoManager.loginInfo!!.sig)
    }

    private fun open(isNoWords: Int): ChatRoomDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // isNoWords 0 lets the user type and 1 mutes the input. The third argument plus the
        // fans-group suffix becomes the title, and the fourth and fifth become the medal text, the
        // name followed by 3.
        val dialog = ChatRoomDialog(group, isNoWords, "小美", "小美家", 3)
        dialog.show(activity.supportFragmentManager)
        waitUntil { dialog.view?.findViewById<View>(R.id.etChatInput) != null }
        return dialog
    }

    private fun send(root: View, text: String) {
        root.findViewById<EditText>(R.id.etChatInput).setText(text)
        root.findViewById<View>(R.id.tvChatSend).performClick()
    }

    @Test
    fun fansChatListsTheGroupAndSendsTheUsersMessage() {
        server.reset()
        EnvironmentConfig.init(RuntimeEnvironment.getApplication())
        val login = signIn()
        TCLoginMgr.getInstance().imLogin(UserInfoManager.userIdtoString, login.sig)
        memberSays("早上好")

        // joined: the group's earlier message is listed, a new one from another member arrives
        val dialog = open(0)
        val root = dialog.requireView()
        memberSays("大家好")
        waitUntil { shownTexts(root).containsAll(listOf("早上好", "大家好")) }
        val texts = shownTexts(root)
        assertTrue(texts.contains("小美粉丝群"))
        assertTrue(texts.contains("100002"))
        // History is newest first, so first() is the message that arrived last; its seconds
        // timestamp is scaled to milliseconds for getTime.
        assertTrue(texts.contains(getTime(history().first().timestamp * 1000)))
        // Messages from today carry the today prefix on their time.
        assertTrue(texts.any { it.startsWith("今天 ") })

        // the user's own message: shown under the user's name and fans medal, held by the group
        send(root, "我来了")
        waitUntil { shownTexts(root).contains("我来了") }
        assertTrue(shownTexts(root).containsAll(listOf("小鱼", "小美家 3")))
        assertEquals("", root.findViewById<EditText>(R.id.etChatInput).text.toString())
        val held = history()
        // Held newest first: the user's message, then the two from the other member in reverse
        // order of sending.
        assertEquals(listOf("我来了", "大家好", "早上好"), held.map { it.textElem.text })
        assertEquals(listOf("100001", "100002"), held.take(2).map { it.sender })

        root.findViewById<View>(com.galmeto.im.R.id.ivBack).performClick()
        waitUntil { !dialog.isAdded }

        // a member muted in the room cannot speak here
        val muted = open(1).requireView()
        assertFalse(muted.findViewById<EditText>(R.id.etChatInput).isEnabled)
        // The send button is still clicked; the history staying at three messages shows nothing
        // was sent.
        send(muted, "禁言中")
        assertEquals(3, history().size)
    }
}
