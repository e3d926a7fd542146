/*
 * Joins the group given as peer through ImEngine and, once joined, installs a message listener and
 * loads up to 50 past messages. Incoming messages of that group, the history and the user's own
 * sent texts all go through show, which appends them to the adapter and scrolls to the last one.
 * The bundle built by newInstance supplies the group id, the mute flag and the medal text. The
 * listener is removed when the view is destroyed.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.R
import com.calrovel.live.room.chat.getTime
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.im.call.JoinGroupListener
import com.galmeto.imengine.ImEngine
import com.quararen.toast.ToastUtil
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

/** The fans group's chat (group id peer): joins it, lists its messages with their time labels and sends the user's text. */
class ChatRoomFragment : Fragment() {
    /**
     * Read on first use; a bundle without peer throws at that point.
     */
    private val peer by lazy { requireArguments().getString("peer")!! }
    private lateinit var rvMsg: RecyclerView
    private lateinit var adapter: BaseQuickAdapter<V2TIMMessage, BaseViewHolder>
    /**
     * Receives messages of every conversation, so it keeps only those whose group id equals peer.
     */
    private val msgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            if (msg.groupID == peer) show(listOf(msg))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_room, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Joins the chat name and fans level with a space, e.g. "Stars" and 3 give "Stars 3".
        val medal = "${args.getString("chatName")} ${args.getInt("fansLevel")}"
        adapter = object : BaseQuickAdapter<V2TIMMessage, BaseViewHolder>(R.layout.item_chat_room_msg) {
            override fun convert(helper: BaseViewHolder, item: V2TIMMessage) {
                // The timestamp is multiplied by 1000, seconds to milliseconds. Own messages show
                // the stored user name and hide the medal, while others show the sender id.
                helper.setText(R.id.tvMsgTime, getTime(item.timestamp * 1000))
                    .setText(R.id.tvMsgName, if (item.isSelf) UserInfoManager.userName else item.sender)
                    .setText(R.id.tvMsgMedal, medal).setGone(R.id.tvMsgMedal, item.isSelf)
                    .setText(R.id.tvMsgContent, item.textElem.text)
            }
        }
        rvMsg = view.findViewById(R.id.rvChatMsg)
        rvMsg.layoutManager = LinearLayoutManager(context)
        rvMsg.adapter = adapter
        val input = view.findViewById<EditText>(R.id.etChatInput)
        // An isNoWords of 1 disables the input; any other value leaves it usable.
        if (args.getInt("isNoWords") == 1) {
            input.isEnabled = false
            input.setHint(R.string.chat_no_words)
        }
        view.findViewById<View>(R.id.tvChatSend).setOnClickListener {
            val text = input.text.toString().trim()
            // Also checked at click time, so a disabled field or text that trims to empty sends
            // nothing.
            if (!input.isEnabled || text.isEmpty()) return@setOnClickListener
            V2TIMManager.getInstance().sendGroupTextMessage(text, peer, 0, object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage) {
                    // The field clears and the message shows only after the send succeeds, using
                    // the message the SDK returned.
                    input.setText("")
                    show(listOf(msg))
                }

                override fun onError(code: Int, desc: String?) = ToastUtil.show(context, desc)
            })
        }
        ImEngine.getInstance().joinGroup(peer, object : JoinGroupListener {
            override fun onJoinGroupSuccess(chatRoomId: String?) {
                // Installed only after a successful join, so a failed join leaves the fragment
                // with no live updates.
                V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
                V2TIMManager.getMessageManager().getGroupHistoryMessageList(peer, 50, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
                    // History comes newest first, so it is reversed to put the newest last, in
                    // line with live messages appended at the end.
                    override fun onSuccess(list: List<V2TIMMessage>) = show(list.reversed())

                    override fun onError(code: Int, desc: String?) = ToastUtil.show(context, desc)
                })
            }

            // The failure is only shown as a toast.
            override fun onJoinGroupError(code: Int, msg: String?, chatRoomId: String?) = ToastUtil.show(context, msg)
        })
    }

    private fun show(msgs: List<V2TIMMessage>) {
        adapter.addData(msgs)
        // Scrolls to the last item so the newest message is in view.
        rvMsg.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed together with the view, so messages stop reaching an adapter whose view is gone.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
    }

    companion object {
        fun newInstance(peer: String, isNoWords: Int, anchorName: String, chatName: String, fansLevel: Int): Fragment =
            ChatRoomFragment().apply {
                // These keys must match the ones read in onViewCreated and by peer.
                arguments = Bundle().apply {
                    putString("peer", peer)
                    putInt("isNoWords", isNoWords)
                    putString("chatName", chatName)
                    putInt("fansLevel", fansLevel)
                }
            }
    }
}
