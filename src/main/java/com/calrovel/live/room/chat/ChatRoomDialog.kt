/*
 * Shows a ChatRoomFragment inside a dialog that sits at the bottom of the screen. init embeds the
 * fragment built from the constructor arguments, titles the header with the anchor name and makes
 * the back icon dismiss the dialog. onActivityCreated sets the keyboard mode and onStart sets the
 * position and animation.
 */
package com.calrovel.live.room.chat

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.quararen.c2cmsg.ChatRoomFragment
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

class ChatRoomDialog(private val peer: String,
                     private val isNoWords: Int,
                     private val anchorName: String,
                     private val chatName: String,
                     private val fansLevel: Int) : BaseDialogFragment() {
    override fun init() {
        // All five constructor values go straight into the fragment; the dialog itself reads only
        // anchorName, for the title.
        val frag = ChatRoomFragment.newInstance(peer, isNoWords, anchorName, chatName, fansLevel)
        childFragmentManager.beginTransaction().let {
            if (!frag.isAdded) {
                // The fragment goes into frame_base_content under a fixed tag, and commit runs
                // whether or not the add happened.
                it.add(R.id.frame_base_content, frag, "chatRoomFragment").show(frag)
            }
            it.commit()
        }
        val title = getView()?.findViewById<TextView>(R.id.tvGroupTitle)
        val back = getView()?.findViewById<ImageView>(com.galmeto.im.R.id.ivBack)
        // The title is the anchor name followed by a fixed suffix.
        title?.text = "$anchorName" + "粉丝群"
        back?.setOnClickListener { dismiss() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Adjust-resize shrinks the window when the soft keyboard opens, so the chat input stays
        // above it; both non-null assertions throw if the dialog or window is absent.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()

        this.applyGravityStyle(GravityEnum.Bottom)

        this.setAnimationStyle(R.style.BottomDialogAnimation)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_chat_room
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
