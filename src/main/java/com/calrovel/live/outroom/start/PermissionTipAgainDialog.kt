/*
 * Builds the second privacy prompt through showPrivacyTerms, which stores agreement and dismisses
 * before calling back, so the listener's onConfirm runs after both.
 */
package com.calrovel.live.outroom.start

import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

/** Asked after the privacy terms were refused: the app can be used only once they are agreed to (kept as "cleannet"). */
class PermissionTipAgainDialog : BaseDialogFragment() {
    interface OnClickConfirmListener {
        fun onConfirm()
    }

    companion object {
        /**
         * Every instance is created with applyCancelable(false), and unlike the first prompt, this
         * one shows no decline button.
         */
        fun newInstance() = PermissionTipAgainDialog().apply { applyCancelable(false) }
    }

    private var listener: OnClickConfirmListener? = null

    fun setOnClickConfirmListener(l: OnClickConfirmListener) {
        listener = l
    }

    override fun getViewLayoutId() = R.layout.dialog_room_tip

    override fun init() =
        showPrivacyTerms("温馨提示", "您需要同意《用户协议》与《隐私政策》才能使用本应用。", "同意并继续") { listener?.onConfirm() }
}
