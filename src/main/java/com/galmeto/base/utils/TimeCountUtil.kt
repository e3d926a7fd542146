/*
 * Runs a countdown on a Handler message loop: start() sends the first WHAT message, and each
 * delivery reports millis through onTick, then subtracts 1000 and reschedules itself a second
 * later or, once millis is at or below zero, stops and calls onFinish after 500 ms. As a
 * LifecycleObserver it mutes ticks between ON_PAUSE and ON_RESUME and drops every pending message
 * on ON_DESTROY.
 */
package com.galmeto.base.utils

import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 倒计时
 *
 */
class TimeCountUtil(/**
     * 倒计时总时长
     */
    val millisInFuture: Long
) : LifecycleObserver {

    //a message for continuously counting down
    val WHAT = 102
    /**
     * Counts down by 1000 per tick and is left at its final value by finish and cancel, so
     * restarting without resetMillis finishes at once.
     */
    var millis = millisInFuture
    var timeCountUtilListener: TimeCountUtilListener? = null

    /**
     * 标志位: 是否正在倒计时
     */
    private var isCountDownTimering = false

    /**
     * 是否暂停以状态
     */
    private var isPause = false
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT) {
                //display time
                onTick(millis)
                // Example: 2500 reports 2500, 1500, 500 and -500 before finishing, because the
                // tick at or below zero is still reported.
                if (millis <= 0) {
                    //if stoped , the handler would remove the WATH msg
                    isCountDownTimering = false
                    this.removeMessages(WHAT)

                    //the end of time counting,to avoid displaying the wrong time
                    this.postDelayed({ onFinish() }, 500)
                } else {
                    millis -= 1000
                    this.sendEmptyMessageDelayed(WHAT, 1000)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        //clear the WHAT msg and a pending finish when onDestroy
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Pausing only hides ticks from the listener; millis keeps falling, so time passes while
     * paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause(activity: LifecycleOwner) {
        isPause = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        isPause = false
    }

    /**
     * 将倒计时时间重置为millisInFuture
     */
    fun resetMillis(millis: Long = millisInFuture) {
        this.millis = millis
    }

    fun start() {
        if (isCountDownTimering) {
            return
        }
        isCountDownTimering = true
        startSchedule()
    }

    private fun startSchedule() {
        handler.sendEmptyMessage(WHAT)
    }

    fun onFinish() {
       handler.removeMessages(WHAT)
        isCountDownTimering = false

        //call persented onFinish
        timeCountUtilListener?.onFinish()
    }

    /**
     * 手动终止倒计时
     */
    fun cancel() {

        // Also drops a pending onFinish, so the listener gets no finish call after cancel.
        handler.removeCallbacksAndMessages(null)
        isCountDownTimering = false
    }

    fun isCountDownTimering(): Boolean {
        return isCountDownTimering
    }

    interface TimeCountUtilListener {
        fun onFinish()
        fun onTick(millisUntilFinished: Long)
    }

    fun onTick(millisUntilFinished: Long) {
        isCountDownTimering = true
        if (isPause) {
            return
        }
        //call persented onTick
        timeCountUtilListener?.onTick(millisUntilFinished)
        Log.d("onTick", "onTick $millisUntilFinished")
    }
}
