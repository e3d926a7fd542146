/*
 * A chained builder whose setters return itself and whose create turns the collected texts into an
 * AlertDialog.
 */
package com.quararen.base.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds a dialog with a title, a message, a cancel and an OK button. */
class CommonDialogBuild {
    private var title = ""
    private var message = ""
    private var cancel = ""
    private var ok = ""
    /**
     * Must be set with setContext before create, or reading the uninitialized property throws.
     */
    private lateinit var context: Context

    fun setTitle(title: String) = apply { this.title = title }

    fun setMessage(message: String) = apply { this.message = message }

    fun setContext(context: Context) = apply { this.context = context }

    fun setCancelText(cancel: String) = apply { this.cancel = cancel }

    fun setOkText(ok: String) = apply { this.ok = ok }

    fun create(): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton(cancel, null).setPositiveButton(ok, null).create()
}
