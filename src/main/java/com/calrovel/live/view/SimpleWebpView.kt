package com.calrovel.live.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

/** Shows an animated WebP drawable; with auto-play it plays as soon as it is loaded. */
class SimpleWebpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var autoPlay = false

    fun loadRes(@DrawableRes res: Int) {
        setImageResource(res)
        if (autoPlay) start()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun start() {
        (drawable as? Animatable)?.start()
    }
}
