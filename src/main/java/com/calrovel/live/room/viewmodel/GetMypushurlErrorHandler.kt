/*
 * Failure path of LiveRoomViewModel.getMypushurl, so pushUrlLiveData stays unchanged when the
 * request fails.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Error handler that only prints the trace; no retry and no rethrow.
 */
object GetMypushurlErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
