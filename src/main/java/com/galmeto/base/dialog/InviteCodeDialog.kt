/*
 * Shows an AlertDialog whose only input is an EditText made in code. The confirm button passes its
 * text, possibly empty, to the listener and closes the dialog.
 */
package com.galmeto.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R

/** Asks a new user for an invite code; confirm hands the code to the listener. */
class InviteCodeDialog : DialogFragment() {
    interface OnInviteCodeListener {
        fun onConfirm(code: String)
    }

    private var listener: OnInviteCodeListener? = null

    /**
     * Returns the dialog itself so the setter can be chained before show.
     */
    fun setOnInviteCodeListener(listener: OnInviteCodeListener) = apply { this.listener = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val code = EditText(requireContext()).apply { setHint(R.string.menu_invite_hint) }
        return AlertDialog.Builder(requireContext()).setView(code)
            .setPositiveButton(R.string.menu_confirm) { _, _ -> listener?.onConfirm(code.text.toString()) }.create()
    }

    /**
     * Always uses the tag InviteCodeDialog.
     */
    fun show(manager: FragmentManager) = show(manager, "InviteCodeDialog")
}
