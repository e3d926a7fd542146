/*
 * Shows an AlertDialog with nickname as its title and, as its message, age and demand joined by a
 * space, so age 23 gives 23, a space, then demand. The button passes uid and nickname to goChat.
 */
package com.galmeto.base.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R

/** Tells the anchor that user uid (nickname, age, wish) was pushed to them; "go chat" hands the user to goChat. */
class VoiceInviteDialog(private val uid: String, private val nickname: String, private val age: Int,
                        private val demand: String, private val auid: String) : DialogFragment() {
    /**
     * Stays null until setGoChat is called; until then the button only closes the dialog.
     */
    private var goChat: ((String, String) -> Unit)? = null

    fun setGoChat(goChat: (mUid: String, name: String) -> Unit) {
        this.goChat = goChat
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(nickname).setMessage("$age $demand")
        .setPositiveButton(R.string.menu_go_chat) { _, _ -> goChat?.invoke(uid, nickname) }.create()

    fun show(manager: FragmentManager) = show(manager, "VoiceInviteDialog")
}
