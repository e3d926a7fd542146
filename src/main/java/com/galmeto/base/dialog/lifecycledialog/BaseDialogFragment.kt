/*
 * Subclasses give a layout id and fill their views in init(), which can use requireView() because
 * it runs from onViewCreated. Window settings live in fields that applyWindow reads, and onStart
 * calls it on every start so values set before the window existed still apply. defaultListener is
 * protected so subclasses report their own clicks, while dismissal is reported here for all of
 * them.
 */
package com.galmeto.base.dialog.lifecycledialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

/**
 * A dialog with its own layout (getViewLayoutId): once the view is made, createViewModelAndObserveLiveData()
 * then init(). Gravity, animation and cancelable may be set at any time, even in the constructor; they take
 * effect when the window exists.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var gravity = GravityEnum.Center
    private var animationStyle = 0
    protected var defaultListener: BaseDialogListener? = null

    /** Hears the dialog's buttons and its dismissal. */
    interface BaseDialogListener {
        /**
         * Each method has an empty default, so an implementation overrides only what it needs.
         */
        fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {}

        fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {}

        fun onDismiss(dialog: DialogFragment, any: Any) {}
    }

    abstract fun getViewLayoutId(): Int

    open fun init() {}

    open fun createViewModelAndObserveLiveData() {}

    fun applyGravityStyle(gravity: GravityEnum) {
        this.gravity = gravity
        applyWindow()
    }

    fun setAnimationStyle(styleRes: Int) {
        animationStyle = styleRes
        applyWindow()
    }

    fun applyCancelable(cancelable: Boolean) {
        isCancelable = cancelable
    }

    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)

    fun setDefaultListener(listener: BaseDialogListener): BaseDialogFragment {
        defaultListener = listener
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss for any way the dialog closes, whether by button, back or an
        // outside touch.
        defaultListener?.onDismiss(this, Unit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getViewLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModelAndObserveLiveData()
        init()
    }

    override fun onStart() {
        super.onStart()
        applyWindow()
    }

    private fun applyWindow() {
        val window = dialog?.window ?: return
        // 0 means no style was given, so the window keeps its default animation.
        if (animationStyle != 0) window.setWindowAnimations(animationStyle)
        val match = WindowManager.LayoutParams.MATCH_PARENT
        val wrap = WindowManager.LayoutParams.WRAP_CONTENT
        // Bottom sets bottom gravity and full width with wrapped height. HeightFullScreen fills
        // both ways and keeps the gravity as it was, and Center sets only the gravity and leaves
        // the layout size unchanged.
        when (gravity) {
            GravityEnum.Center -> window.setGravity(Gravity.CENTER)
            GravityEnum.Bottom -> {
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(match, wrap)
            }
            GravityEnum.HeightFullScreen -> window.setLayout(match, match)
        }
    }
}
