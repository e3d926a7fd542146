/*
 * A bottom-sheet style dialog offering three actions: the photo and video buttons forward the tap
 * to the registered Callback, and every button then dismisses the dialog.
 */
package com.calrovel.live.outroom.dynamic

import android.widget.TextView
import com.calrovel.live.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

class MomentPhotoDialog : BaseDialogFragment() {

    /**
     * Stays null until setCallBack is called; while null, a photo or video tap only closes the
     * dialog.
     */
    private var mcallback: Callback? = null
    override fun init() {

        requireView().findViewById<TextView>(R.id.tvPhoto).setOnClickListener {
            if (mcallback != null) {
                mcallback?.onPhoto()
            }
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvVideo).setOnClickListener {
            if (mcallback != null) {
                mcallback?.onVideo()
            }
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_moment_photo
    }

    fun setCallBack(mcallback: Callback) {
        this.mcallback = mcallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Callback {
        fun onPhoto()
        fun onVideo()
    }
}
