/*
 * Shows a one-button tip built from the arguments Bundle. newInstance stores title, msg and btn
 * there so they survive the fragment being recreated, and init puts them on the layout's views.
 */
package com.galmeto.base.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** A tip with a title, a message and one button; the button reports a positive click and closes the tip. */
class CommonTipDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(title: String, msg: String, cancelable: Boolean, btn: String) = CommonTipDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("msg", msg)
                putString("btn", btn)
            }
            // Sets the fragment's cancelable flag before it is ever shown.
            applyCancelable(cancelable)
        }
    }

    override fun getViewLayoutId() = R.layout.dialog_room_tip

    override fun init() {
        val v = requireView()
        v.findViewById<TextView>(R.id.tvTipTitle).text = arguments?.getString("title")
        v.findViewById<TextView>(R.id.tvTipMsg).text = arguments?.getString("msg")
        v.findViewById<TextView>(R.id.btnTipOk).apply {
            text = arguments?.getString("btn")
            setOnClickListener {
                // The listener hears the click before dismiss, and the base class's onDismiss then
                // reports the dismissal too. With no listener, the button only closes the tip.
                defaultListener?.onDialogPositiveClick(this@CommonTipDialog, Unit)
                dismiss()
            }
        }
    }
}
