/*
 * Reuses the tip layout with fixed title, message and button texts. The button only closes the
 * dialog, though the base class still reports the dismissal to any listener.
 */
package com.galmeto.base.dialog

import android.widget.TextView
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** Asks a tourist to bind a phone number so the account is kept. */
class TouristBindingDialog : BaseDialogFragment() {
    companion object {
        fun newInstance() = TouristBindingDialog()
    }

    override fun getViewLayoutId() = R.layout.dialog_room_tip

    override fun init() {
        val v = requireView()
        v.findViewById<TextView>(R.id.tvTipTitle).text = "绑定手机号"
        v.findViewById<TextView>(R.id.tvTipMsg).text = "游客账号换机或卸载后无法找回，请绑定手机号"
        v.findViewById<TextView>(R.id.btnTipOk).apply {
            text = "我知道了"
            // Unlike CommonTipDialog, no positive click is reported.
            setOnClickListener { dismiss() }
        }
    }
}
