/*
 * Defines the first privacy prompt and the shared showPrivacyTerms helper that both prompts use to
 * fill dialog_room_tip. Agreeing stores a boolean true under key cleannetread in preference file
 * cleannet, dismisses, then calls onConfirm. Refusing dismisses and calls onCancel without storing
 * anything.
 */
package com.calrovel.live.outroom.start

import android.view.View
import android.widget.TextView
import com.calrovel.live.R
import com.calrovel.live.utils.SharedPreferencesTool
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** The privacy terms asked at first launch; agreeing is kept ("cleannet"), so the splash asks no more. */
class PermissionTipDialog : BaseDialogFragment() {
    interface OnClickConfirmListener {
        fun onCancel()
        fun onConfirm()
    }

    companion object {
        fun newInstance() = PermissionTipDialog().apply { applyCancelable(false) }
    }

    private var listener: OnClickConfirmListener? = null

    fun setOnClickConfirmListener(l: OnClickConfirmListener) {
        listener = l
    }

    override fun getViewLayoutId() = R.layout.dialog_room_tip

    override fun init() {
        showPrivacyTerms("用户协议与隐私政策", "请阅读并同意《用户协议》与《隐私政策》。我们会在您同意后才开始收集设备信息并为您提供直播服务。", "同意") {
            listener?.onConfirm()
        }
        // The cancel button is made visible only for this prompt. Dismiss runs before onCancel, so
        // the listener is called with the dialog already closing.
        requireView().findViewById<TextView>(R.id.tvTipCancel).apply {
            text = "不同意"
            visibility = View.VISIBLE
            setOnClickListener {
                dismiss()
                listener?.onCancel()
            }
        }
    }
}

/** Shows title and message (dialog_room_tip); the agree button keeps the agreement ("cleannet"), closes and calls onAgree. */
internal fun BaseDialogFragment.showPrivacyTerms(title: String, message: String, agree: String, onAgree: () -> Unit) {
    // requireView throws IllegalStateException when the fragment has no view yet, so the helper
    // must be called from init or later, once the layout exists.
    val v = requireView()
    v.findViewById<TextView>(R.id.tvTipTitle).text = title
    v.findViewById<TextView>(R.id.tvTipMsg).text = message
    v.findViewById<TextView>(R.id.btnTipOk).apply {
        text = agree
        setOnClickListener {
            // The flag is written before dismiss and onAgree, so any code started by onAgree
            // already finds the agreement stored.
            SharedPreferencesTool.putValue(requireContext(), "cleannet", "cleannetread", true)
            dismiss()
            onAgree()
        }
    }
}
