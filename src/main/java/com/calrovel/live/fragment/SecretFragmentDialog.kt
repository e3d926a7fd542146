/*
 * Shows a two-item list dialog and passes the choice to the listener the host set: the first item
 * calls startPreview and the second calls startVoiceLive.
 */
package com.calrovel.live.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrovel.live.R

/** Asks which live to start: a video live or a voice live. */
class SecretFragmentDialog : DialogFragment() {
    interface SecretDialogListener {
        fun startPreview()
        fun startVoiceLive()
    }

    /**
     * Kept in a plain field, so only the instance it was set on calls back. With no listener, a
     * tap only closes the dialog.
     */
    private var listener: SecretDialogListener? = null

    fun setSecretDialogListener(listener: SecretDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setItems(arrayOf(getString(R.string.menu_secret_video), getString(R.string.menu_secret_voice))) { _, which ->
            if (which == 0) listener?.startPreview() else listener?.startVoiceLive()
        }.create()

    fun show(manager: FragmentManager) = show(manager, "SecretFragmentDialog")
}
