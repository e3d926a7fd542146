/*
 * LiveRoomViewModel.getReport uses it as its failure path; one object instance serves every
 * report.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Prints the trace only; the error does not reach any observer here.
 */
object GetReportErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
