/*
 * Shows an AlertDialog titled with the anchor's nickname, with message and a picture of avatar
 * below it. The button passes auid and nickname to goChat; with no goChat set, it only closes the
 * dialog.
 */
package com.galmeto.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.calrovel.live.R

/** An anchor's (auid: nickname, avatar) invitation with its message to the user; "go chat" hands the anchor to goChat. */
class VoiceInviteUserDialog(private val nickname: String, private val avatar: String, private val message: String,
                            private val auid: String, private val uid: String) : DialogFragment() {
    private var goChat: ((String, String) -> Unit)? = null

    fun setGoChat(goChat: (mUid: String, name: String) -> Unit) {
        this.goChat = goChat
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val head = ImageView(requireContext())
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
        // fragment does. The ImageView fills in once the picture arrives.
        Glide.with(this).load(avatar).into(head)
        return AlertDialog.Builder(requireContext()).setTitle(nickname).setMessage(message).setView(head)
            .setPositiveButton(R.string.menu_go_chat) { _, _ -> goChat?.invoke(auid, nickname) }.create()
    }

    fun show(manager: FragmentManager) = show(manager, "VoiceInviteUserDialog")
}
