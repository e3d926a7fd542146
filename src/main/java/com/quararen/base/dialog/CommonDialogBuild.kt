package com.quararen.base.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds a dialog with a title, a message, a cancel and an OK button. */
class CommonDialogBuild {
    private var title = ""
    private var message = ""
    private var cancel = ""
    private var ok = ""
    private lateinit var context: Context

    fun d(title: String) = apply { this.title = title }

    fun a(message: String) = apply { this.message = message }

    fun a(context: Context) = apply { this.context = context }

    fun b(cancel: String) = apply { this.cancel = cancel }

    fun c(ok: String) = apply { this.ok = ok }

    fun a(): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton(cancel, null).setPositiveButton(ok, null).create()
}
