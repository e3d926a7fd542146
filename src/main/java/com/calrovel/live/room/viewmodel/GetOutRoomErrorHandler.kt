/*
 * Failure path of getOutRoom; on an error outRoomData keeps its previous value and observers hear
 * nothing.
 */
package com.calrovel.live.room.viewmodel

import io.reactivex.functions.Consumer

/**
 * Only prints the stack trace; the failed call is not rethrown or retried.
 */
object GetOutRoomErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
