/*
 * Success half of getControlTransitionUserFinish; the answer is posted to no LiveData.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Success callback that ignores its result, null included; only completion matters here.
 */
object GetControlTransitionUserFinishHandler : Consumer<Any> {
    override fun accept(result: Any?) {
    }
}
