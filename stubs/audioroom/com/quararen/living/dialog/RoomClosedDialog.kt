// Stand-in for the voice-room module (not part of this app): tells that the voice room was closed.
package com.quararen.living.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class RoomClosedDialog(private val icon: String?) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage("房间已关闭").setPositiveButton("确定", null).create()

    fun show(manager: FragmentManager) = show(manager, "RoomClosedDialog")
}
