package com.galmeto.base.dialog.lifecycledialog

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
        if (animationStyle != 0) window.setWindowAnimations(animationStyle)
        val match = WindowManager.LayoutParams.MATCH_PARENT
        val wrap = WindowManager.LayoutParams.WRAP_CONTENT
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
