package com.calrovel.live.view.CountdownView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The splash's skip button: counts down from 5 seconds, showing the seconds left, then tells its listener. */
class CountDownNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnCountDownFinishListener {
        fun countDownFinished()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownFinishListener? = null
    private var left = 0
    private val tick = object : Runnable {
        override fun run() {
            if (left == 0) {
                listener?.countDownFinished()
                return
            }
            text = "跳过 $left"
            left--
            handler.postDelayed(this, 1000)
        }
    }

    fun setAddCountDownListener(l: OnCountDownFinishListener) {
        listener = l
    }

    fun startCountDown() {
        handler.removeCallbacks(tick)
        left = 5
        tick.run()
    }

    fun stopCountDown() = handler.removeCallbacks(tick)

    fun destroy() {
        stopCountDown()
        listener = null
    }
}
