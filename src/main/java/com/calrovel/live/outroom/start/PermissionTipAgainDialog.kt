package com.calrovel.live.outroom.start

import android.widget.TextView
import com.calrovel.live.R
import com.calrovel.live.utils.SharedPreferencesTool
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** Asked after the privacy terms were refused: the app can be used only once they are agreed to (kept as "cleannet"). */
class PermissionTipAgainDialog : BaseDialogFragment() {
    interface OnClickConfirmListener {
        fun onConfirm()
    }

    companion object {
        fun newInstance() = PermissionTipAgainDialog().apply { applyCancelable(false) }
    }

    private var listener: OnClickConfirmListener? = null

    fun setOnClickConfirmListener(l: OnClickConfirmListener) {
        listener = l
    }

    override fun getViewLayoutId() = R.layout.dialog_room_tip

    override fun init() {
        val v = requireView()
        v.findViewById<TextView>(R.id.tvTipTitle).text = "温馨提示"
        v.findViewById<TextView>(R.id.tvTipMsg).text = "您需要同意《用户协议》与《隐私政策》才能使用本应用。"
        v.findViewById<TextView>(R.id.btnTipOk).apply {
            text = "同意并继续"
            setOnClickListener {
                SharedPreferencesTool.putValue(requireContext(), "cleannet", "cleannetread", true)
                dismiss()
                listener?.onConfirm()
            }
        }
    }
}
